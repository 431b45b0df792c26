// Stand-in for the Android run configuration: stores the URL, activity and module that it is told to launch.
package com.android.tools.idea.run;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AndroidRunConfiguration implements RunConfiguration {
  private final Project myProject;
  private String myLaunchUrl;
  @Nullable private String myActivity;
  private Module myModule;

  public AndroidRunConfiguration(@NotNull Project project) {
    myProject = project;
  }

  @NotNull
  @Override
  public Project getProject() {
    return myProject;
  }

  public void setLaunchUrl(@NotNull String url) {
    myLaunchUrl = url;
    myActivity = null;
  }

  public void setLaunchUrlToActivity(@NotNull String url, @NotNull String activity) {
    myLaunchUrl = url;
    myActivity = activity;
  }

  public void setModule(@NotNull Module module) {
    myModule = module;
  }

  public String getLaunchUrl() {
    return myLaunchUrl;
  }

  @Nullable
  public String getActivity() {
    return myActivity;
  }

  public Module getModule() {
    return myModule;
  }
}
