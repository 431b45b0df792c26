// Stand-in for the usage tracker: keeps the events logged to it, in order, and writes each to the IDE log.
package com.android.tools.analytics;

import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent;
import com.intellij.openapi.diagnostic.Logger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;

public final class UsageTracker {
  private static final List<AppLinksAssistantEvent> ourEvents = new CopyOnWriteArrayList<>();

  public static void log(@NotNull AppLinksAssistantEvent event) {
    ourEvents.add(event);
    Logger.getInstance(UsageTracker.class).info("usage event: " + event);
  }

  @NotNull
  public static List<AppLinksAssistantEvent> getLoggedEvents() {
    return ourEvents;
  }
}
