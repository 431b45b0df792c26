// Stand-in for the platform's named run configuration.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import org.jetbrains.annotations.NotNull;

public class RunnerAndConfigurationSettings {
  private final String myName;
  private final RunConfiguration myConfiguration;

  RunnerAndConfigurationSettings(@NotNull String name, @NotNull RunConfiguration configuration) {
    myName = name;
    myConfiguration = configuration;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  @NotNull
  public RunConfiguration getConfiguration() {
    return myConfiguration;
  }

  /** No workspace file: the run manager's list is all there is. */
  public void storeInLocalWorkspace() {
  }
}
