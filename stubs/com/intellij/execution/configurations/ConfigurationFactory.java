// Stand-in for the platform's factory of run configurations.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public interface ConfigurationFactory {
  @NotNull
  RunConfiguration createTemplateConfiguration(@NotNull Project project);
}
