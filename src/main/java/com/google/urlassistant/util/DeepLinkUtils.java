/*
 * Turns a module's manifest into the deep links its activities accept. Each intent filter with the
 * VIEW action yields one link for every http or https scheme, host and path that it names. The
 * manifest is read asynchronously through ManifestUtils. The result pairs the module with its
 * links, so callers can tell a module with activities from one without. Each link keeps its path
 * kind, which UrlAssistUtils later uses to match a URL against it.
 */
package com.google.urlassistant.util;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.urlassistant.ActivityData;
import com.google.urlassistant.DeepLinks;
import com.google.urlassistant.DeepLinks.DeepLink;
import com.google.urlassistant.DeepLinks.PathType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

public final class DeepLinkUtils {
  /**
   * Schemes outside this list, such as custom app schemes, are dropped from every filter.
   */
  private static final List<String> WEB_SCHEMES = List.of("http", "https");
  /** The data attributes that give a path, in the order of {@link PathType}. */
  private static final String[] PATH_ATTRIBUTES = {"android:path", "android:pathPrefix", "android:pathPattern"};

  /** The module (null when it has no activity) with each http(s) scheme x host x path of its VIEW intent filters. */
  @NotNull
  public static ListenableFuture<Pair<Module, DeepLinks>> getModuleWithActivityAndDeeplinksFuture(
    @NotNull Module module, @Nullable Predicate<DeepLink> filter, @NotNull Disposable parentDisposable) {
    return ManifestUtils.readManifest(module, parentDisposable, manifest -> {
      List<Element> activities = ManifestUtils.getElements(manifest.getDocument().getDocumentElement(), "activity");
      DeepLinks deepLinks = new DeepLinks();
      for (Element activity : activities) {
        ActivityData activityData = new ActivityData(module, ManifestUtils.getActivityName(manifest, activity));
        for (Element intentFilter : ManifestUtils.getElements(activity, "intent-filter")) {
          List<Element> actions = ManifestUtils.getElements(intentFilter, "action");
          // A filter without the VIEW action yields no links, whatever data it declares.
          if (!values(actions, ManifestUtils.ANDROID_NAME).contains("android.intent.action.VIEW")) {
            continue;
          }
          List<Element> data = ManifestUtils.getElements(intentFilter, "data");
          // Attributes are gathered across all data elements of the filter, so a scheme on one
          // element combines with a host on another.
          List<String> schemes = values(data, "android:scheme");
          // retainAll keeps duplicates and order, so a filter naming https twice yields each of
          // its links twice.
          schemes.retainAll(WEB_SCHEMES);
          List<String> hosts = values(data, "android:host");
          List<Pair<String, PathType>> paths = new ArrayList<>();
          for (PathType pathType : PathType.values()) {
            // Paths are collected kind by kind: all exact paths first, then prefixes, then
            // patterns, whatever their order in the manifest.
            values(data, PATH_ATTRIBUTES[pathType.ordinal()]).forEach(path -> paths.add(new Pair<>(path, pathType)));
          }
          if (paths.isEmpty()) {
            paths.add(new Pair<>("", PathType.PATH_PREFIX));
          }
          // Every scheme pairs with every host and path: 2 schemes, 1 host and 3 paths give 6
          // links. A filter with no host, or with no web scheme, gives none.
          for (String scheme : schemes) {
            for (String host : hosts) {
              for (Pair<String, PathType> path : paths) {
                try {
                  URL url = new URL(scheme + "://" + host + path.getFirst());
                  DeepLink deepLink = new DeepLink(url, path.getSecond(), activityData);
                  if (filter == null || filter.test(deepLink)) {
                    deepLinks.getDeepLinkList().add(deepLink);
                  }
                }
                catch (MalformedURLException ignored) {
                }
              }
            }
          }
        }
      }
      // The module is null only when the manifest declares no activity, and then the link list is
      // empty too. A module whose activities give no links is still returned.
      return new Pair<>(activities.isEmpty() ? null : module, deepLinks);
    });
  }

  @NotNull
  private static List<String> values(@NotNull List<Element> elements, @NotNull String attribute) {
    // Elements without the attribute are skipped, so a data element that names only a scheme adds
    // no host.
    return elements.stream().filter(e -> e.hasAttribute(attribute)).map(e -> e.getAttribute(attribute))
      .collect(Collectors.toList());
  }
}
