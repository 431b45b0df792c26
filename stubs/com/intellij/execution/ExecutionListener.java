// Stand-in for the platform's listener of runs.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;

/**
 * Unlike the platform's listener, lacks processStarting and processTerminating.
 */
public interface ExecutionListener {
  default void processStarted(String executorId, ExecutionEnvironment environment, ProcessHandler handler) {
  }

  default void processNotStarted(String executorId, ExecutionEnvironment environment) {
  }

  default void processTerminated(String executorId, ExecutionEnvironment environment, ProcessHandler handler, int exitCode) {
  }
}
