/*
 * Looks up the assistant's user-facing strings by key in the UrlAssistBundle resource bundle
 * through one shared instance, filling params into the message's placeholders.
 */
package com.google.urlassistant.util;

import com.intellij.AbstractBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class UrlAssistantBundle extends AbstractBundle {
  private static final String BUNDLE = "messages.UrlAssistBundle";
  private static final UrlAssistantBundle INSTANCE = new UrlAssistantBundle();

  private UrlAssistantBundle() {
    super(BUNDLE);
  }

  @NotNull
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, @NotNull Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
