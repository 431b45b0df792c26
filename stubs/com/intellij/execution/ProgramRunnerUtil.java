// Stand-in for the platform's runner: runs a configuration on the stand-in device, printing its `am start` line.
package com.intellij.execution;

import com.android.tools.idea.logcat.AndroidLogcatService;
import com.android.tools.idea.model.MergedManifestManager;
import com.android.tools.idea.run.AndroidRunConfiguration;
import com.google.common.util.concurrent.Futures;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.NopProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import org.jetbrains.annotations.NotNull;

public final class ProgramRunnerUtil {
  public static void executeConfiguration(@NotNull RunnerAndConfigurationSettings settings,
                                          @NotNull DefaultRunExecutor executor) {
    RunConfiguration configuration = settings.getConfiguration();
    ExecutionEnvironment environment = new ExecutionEnvironment(configuration);
    ExecutionListener publisher = configuration.getProject().getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC);
    ProcessHandler handler = new NopProcessHandler();
    publisher.processStarted(executor.getId(), environment, handler);
    if (configuration instanceof AndroidRunConfiguration) {
      AndroidRunConfiguration android = (AndroidRunConfiguration)configuration;
      String command = "am start -a android.intent.action.VIEW -d " + android.getLaunchUrl();
      if (android.getActivity() != null) {
        String appPackage = Futures.getUnchecked(MergedManifestManager.getMergedManifest(android.getModule())).getPackage();
        command += " -n " + appPackage + "/" + android.getActivity();
      }
      // Prints the command rather than running it on a device.
      System.out.println(command);
    }
    AndroidLogcatService.getInstance().logRun();
    // Reports exit code 0 on this thread; the platform reports the real exit code when the process
    // ends.
    publisher.processTerminated(executor.getId(), environment, handler, 0);
  }
}
