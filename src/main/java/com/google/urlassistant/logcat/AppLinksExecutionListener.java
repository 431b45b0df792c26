/*
 * Ends the testing window's logcat watch once a run is over, so lines logged after the run can no
 * longer change the result. The not-started and terminated callbacks both go through one check.
 * That check acts only for runs of an Android run configuration, and only while the window still
 * has a listener.
 */
package com.google.urlassistant.logcat;

import com.android.tools.idea.run.AndroidRunConfiguration;
import com.google.urlassistant.ui.AppLinkTestingWindow;
import com.intellij.execution.ExecutionListener;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import org.jetbrains.annotations.NotNull;

/** Stops the window's logcat listening when a run of an Android run configuration ends or fails to start. */
public class AppLinksExecutionListener implements ExecutionListener {
  private final AppLinkTestingWindow myWindow;

  public AppLinksExecutionListener(@NotNull AppLinkTestingWindow window) {
    myWindow = window;
  }

  @Override
  public void processNotStarted(String executorId, ExecutionEnvironment environment) {
    stopListening(environment);
  }

  @Override
  public void processTerminated(String executorId, ExecutionEnvironment environment, ProcessHandler handler, int exitCode) {
    stopListening(environment);
  }

  private void stopListening(@NotNull ExecutionEnvironment environment) {
    AppLinksLogLineListener listener = myWindow.getListener();
    // The window gives a null listener once it has dropped it, for example after dispose. Runs of
    // other configuration types leave listening on.
    if (listener != null && environment.getRunProfile() instanceof AndroidRunConfiguration) {
      listener.stopListening();
    }
  }
}
