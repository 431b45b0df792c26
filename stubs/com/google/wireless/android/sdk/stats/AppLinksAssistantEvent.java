// Stand-in for the usage statistics event of the URL assistant: only the sources and states that the panel logs.
package com.google.wireless.android.sdk.stats;

public record AppLinksAssistantEvent(EventSource eventSource, EventState eventState) {
  public enum EventSource { APP_LINKS_TEST_PANEL_MODULE_SELECTION, APP_LINKS_TEST_PANEL_RUN_TEST_BUTTON }

  public enum EventState { OPENED, COMPLETED, FAILED }
}
