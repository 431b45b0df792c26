// Stand-in for the platform's text field: a Swing text field with a hint for when it is empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;
import javax.swing.JTextField;
import org.jetbrains.annotations.NotNull;

public class JBTextField extends JTextField {
  private final StatusText myEmptyText = new StatusText();

  @NotNull
  public StatusText getEmptyText() {
    return myEmptyText;
  }
}
