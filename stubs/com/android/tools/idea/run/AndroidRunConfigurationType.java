// Stand-in for the Android run configuration type: its factory makes Android run configurations.
package com.android.tools.idea.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import org.jetbrains.annotations.NotNull;

public final class AndroidRunConfigurationType {
  private static final AndroidRunConfigurationType INSTANCE = new AndroidRunConfigurationType();

  @NotNull
  public static AndroidRunConfigurationType getInstance() {
    return INSTANCE;
  }

  @NotNull
  public ConfigurationFactory getFactory() {
    return AndroidRunConfiguration::new;
  }
}
