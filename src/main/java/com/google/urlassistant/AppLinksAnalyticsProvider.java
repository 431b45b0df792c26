/*
 * Logs one App Links assistant usage event to the UsageTracker, built from the event's source and
 * state. Each call logs exactly one event.
 */
package com.google.urlassistant;

import com.android.tools.analytics.UsageTracker;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventSource;
import com.google.wireless.android.sdk.stats.AppLinksAssistantEvent.EventState;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public final class AppLinksAnalyticsProvider {
  public static void trackEvent(@NotNull EventSource source, @NotNull EventState state, @NotNull Project project) {
    UsageTracker.log(new AppLinksAssistantEvent(source, state));
  }
}
