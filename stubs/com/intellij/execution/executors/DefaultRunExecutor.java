// Stand-in for the platform's Run executor.
package com.intellij.execution.executors;

import org.jetbrains.annotations.NotNull;

public class DefaultRunExecutor {
  private static final DefaultRunExecutor INSTANCE = new DefaultRunExecutor();

  @NotNull
  public static DefaultRunExecutor getRunExecutorInstance() {
    return INSTANCE;
  }

  @NotNull
  public String getId() {
    return "Run";
  }
}
