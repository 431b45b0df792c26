// Stand-in for the Android project system: the facets that the host made for the project's modules.
package com.android.tools.idea.projectsystem;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import java.util.List;
import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;

public final class ProjectSystemUtil {
  /** Where the host keeps the facets of a project. */
  public static final Key<List<AndroidFacet>> ANDROID_FACETS = Key.create("android.facets");

  @NotNull
  public static List<AndroidFacet> getAndroidFacets(@NotNull Project project) {
    return project.getUserData(ANDROID_FACETS);
  }
}
