// Stand-in for the platform's run manager: one per project, keeping the configurations added to it.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public class RunManager {
  private final Project myProject;
  private final List<RunnerAndConfigurationSettings> mySettings = new ArrayList<>();

  public RunManager(@NotNull Project project) {
    myProject = project;
  }

  @NotNull
  public static RunManager getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, RunManager.class);
  }

  @NotNull
  public RunnerAndConfigurationSettings createConfiguration(@NotNull String name, @NotNull ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettings(name, factory.createTemplateConfiguration(myProject));
  }

  public void addConfiguration(@NotNull RunnerAndConfigurationSettings settings) {
    // Appends even when the same settings are already listed, whereas the platform's run manager
    // replaces an existing entry.
    mySettings.add(settings);
  }

  @NotNull
  public List<RunnerAndConfigurationSettings> getAllSettings() {
    return mySettings;
  }
}
