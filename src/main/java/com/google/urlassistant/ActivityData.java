/*
 * Pairs an activity's fully qualified class name with the module whose manifest declares it. The
 * combined name, such as "com.example.Main (app)", is for places that show activity and module
 * together.
 */
package com.google.urlassistant;

import com.intellij.openapi.module.Module;
import org.jetbrains.annotations.NotNull;

/** An activity of a module's manifest, by its fully qualified class name. */
public class ActivityData {
  private final Module myModule;
  private final String myActivityName;

  public ActivityData(@NotNull Module module, @NotNull String activityName) {
    myModule = module;
    myActivityName = activityName;
  }

  @NotNull
  public Module getModule() {
    return myModule;
  }

  @NotNull
  public String getActivityName() {
    return myActivityName;
  }

  @NotNull
  public String getActivityAndModuleName() {
    return myActivityName + " (" + myModule.getName() + ")";
  }
}
