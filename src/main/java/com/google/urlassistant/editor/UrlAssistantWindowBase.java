package com.google.urlassistant.editor;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;
import org.jetbrains.annotations.NotNull;

/** A step panel of the URL assistant, told when its tab is selected and deselected. */
public interface UrlAssistantWindowBase extends Disposable {
  boolean isDisposed();

  void selectNotify();

  void deselectNotify();

  @NotNull
  JComponent asPanel();

  /**
   * Empty by default, so a panel with nothing to release need not override it.
   */
  @Override
  default void dispose() {
  }
}
