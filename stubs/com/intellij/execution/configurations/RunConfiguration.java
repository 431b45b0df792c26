// Stand-in for the platform's run configuration.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public interface RunConfiguration {
  @NotNull
  Project getProject();
}
