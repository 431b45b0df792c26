// Stand-in for the Android facet: the one that the host made for a module, knowing the module's manifest file.
package org.jetbrains.android.facet;

import com.intellij.openapi.module.Module;
import java.io.File;
import org.jetbrains.annotations.NotNull;

public class AndroidFacet {
  private final Module myModule;
  private final File myManifestFile;

  public AndroidFacet(@NotNull Module module, @NotNull File manifestFile) {
    myModule = module;
    myManifestFile = manifestFile;
  }

  @NotNull
  public Module getModule() {
    return myModule;
  }

  @NotNull
  public File getManifestFile() {
    return myManifestFile;
  }
}
