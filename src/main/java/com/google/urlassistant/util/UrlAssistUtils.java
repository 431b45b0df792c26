/*
 * Checks typed URLs and finds the activity whose deep link accepts a URL. The scheme must match
 * exactly, the host ignores case, and the path is matched according to the link's path kind.
 */
package com.google.urlassistant.util;

import com.google.urlassistant.ActivityData;
import com.google.urlassistant.DeepLinks.DeepLink;
import com.google.urlassistant.DeepLinks.PathType;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlAssistUtils {
  /** A part of Android's simple pattern: '\' escapes the next character; '.' is any, '*' zero or more of the one before. */
  private static final Pattern PATTERN_PART = Pattern.compile("\\\\(.)|([.*])|(.)", Pattern.DOTALL);

  public static boolean isUrlValid(@Nullable String url) {
    try {
      // toURI also rejects strings that URL accepts but that are not valid URIs, such as ones
      // containing spaces.
      new URL(url).toURI();
      return true;
    }
    catch (MalformedURLException | URISyntaxException e) {
      return false;
    }
  }

  @Nullable
  public static ActivityData findAssociatedActivity(@NotNull List<DeepLink> deepLinks, @NotNull String url)
    throws MalformedURLException {
    URL target = new URL(url);
    // The first matching link wins, so list order decides between overlapping links.
    for (DeepLink deepLink : deepLinks) {
      URL link = deepLink.getUrl();
      if (link.getProtocol().equals(target.getProtocol()) && link.getHost().equalsIgnoreCase(target.getHost()) &&
          pathMatches(deepLink.getPathType(), link.getPath(), target.getPath())) {
        return deepLink.getActivityData();
      }
    }
    return null;
  }

  private static boolean pathMatches(@NotNull PathType pathType, @NotNull String rule, @NotNull String path) {
    switch (pathType) {
      case PATH:
        return path.equals(rule);
      case PATH_PREFIX:
        // The empty prefix from a filter without paths matches every path.
        return path.startsWith(rule);
      default:
        // The rule becomes a Java regex: '.' and '*' are kept, and every other character, escaped
        // or not, is quoted. "/p/.*\.html" gives "/p/", ".*", a quoted '.' and "html".
        // quoteReplacement stops the backslashes of each quoted part from being read as
        // replacement syntax, and matches requires the whole path to fit.
        return path.matches(PATTERN_PART.matcher(rule).replaceAll(part -> part.group(2) != null ? part.group(2) :
          Matcher.quoteReplacement(Pattern.quote(part.group(part.group(1) != null ? 1 : 3)))));
    }
  }
}
