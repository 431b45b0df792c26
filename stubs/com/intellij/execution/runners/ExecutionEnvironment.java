// Stand-in for the platform's description of one run: the configuration run.
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunConfiguration;
import org.jetbrains.annotations.NotNull;

public class ExecutionEnvironment {
  private final RunConfiguration myRunProfile;

  public ExecutionEnvironment(@NotNull RunConfiguration runProfile) {
    myRunProfile = runProfile;
  }

  @NotNull
  public RunConfiguration getRunProfile() {
    return myRunProfile;
  }
}
