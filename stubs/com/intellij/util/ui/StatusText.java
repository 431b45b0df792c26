// Stand-in for the platform's status text: the hint of an empty component.
package com.intellij.util.ui;

import org.jetbrains.annotations.NotNull;

public class StatusText {
  private String myText = "";

  public void setText(@NotNull String text) {
    myText = text;
  }
}
