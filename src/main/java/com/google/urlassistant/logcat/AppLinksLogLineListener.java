/*
 * Watches logcat lines from startListening until the first line that decides a Run Test, then
 * reports to the window whether the device opened the expected activity. A START line from
 * ActivityManager or ActivityTaskManager names the component that opened. A line about an
 * unresolved intent means nothing took the URL. Every other line is ignored. The first deciding
 * line also stops listening, so later lines cannot overwrite the result.
 */
package com.google.urlassistant.logcat;

import com.android.tools.idea.logcat.AndroidLogcatService;
import com.google.urlassistant.ui.AppLinkTestingWindow;
import com.google.urlassistant.util.UrlAssistantBundle;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Reads the device's logcat after Run Test and tells the window whether the expected activity opened. */
public class AppLinksLogLineListener implements AndroidLogcatService.LogcatListener {
  /**
   * Group 1 is the package and group 2 the class of cmp=package/class. For
   * "cmp=com.example.news/.ArticleActivity" they are "com.example.news" and ".ArticleActivity".
   */
  private static final Pattern START_LINE =
    Pattern.compile("\\bActivity(?:Task)?Manager: START u0 \\{.*\\bcmp=([^/\\s}]+)/([^\\s}]+)");
  private static final String UNRESOLVED_INTENT = "unable to resolve Intent";

  private final AppLinkTestingWindow myWindow;
  /**
   * Null while not listening, which makes onLogLine return at once. It is volatile so that a line
   * handled on any thread sees the latest start or stop.
   */
  @Nullable private volatile String myExpectedActivity;

  public AppLinksLogLineListener(@NotNull AppLinkTestingWindow window) {
    myWindow = window;
  }

  public void startListening(@NotNull Module module, @NotNull String activityName) {
    myExpectedActivity = activityName;
    AndroidLogcatService.getInstance().addListener(this);
  }

  public void stopListening() {
    AndroidLogcatService.getInstance().removeListener(this);
    myExpectedActivity = null;
  }

  @Override
  public void onLogLine(@NotNull String line) {
    String expected = myExpectedActivity;
    if (expected == null) {
      return;
    }
    Matcher start = START_LINE.matcher(line);
    String message;
    final boolean success;
    if (start.find()) {
      // A class starting with '.' is relative to the package: ".ArticleActivity" in
      // com.example.news gives "com.example.news.ArticleActivity". Any other class is taken as
      // fully qualified.
      String opened = start.group(2).startsWith(".") ? start.group(1) + start.group(2) : start.group(2);
      success = opened.equals(expected);
      message = success
                ? UrlAssistantBundle.message("test.url.logcat.expected.activity.opened", opened)
                : UrlAssistantBundle.message("test.url.logcat.other.activity.opened", opened, expected);
    }
    else if (line.contains(UNRESOLVED_INTENT)) {
      success = false;
      message = UrlAssistantBundle.message("test.url.logcat.no.activity.resolved");
    }
    else {
      return;
    }
    // Stopping before reporting means only the first deciding line ever reaches the label.
    stopListening();
    // The label is a Swing component, so it is set on the event thread. The update is skipped if
    // the window was disposed in the meantime.
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!myWindow.isDisposed()) {
        myWindow.setShortResultLabel(message, success);
      }
    });
  }
}
