// Stand-in for the manifest merger: parses the module's own manifest off the event thread, merging nothing.
package com.android.tools.idea.model;

import com.android.tools.idea.projectsystem.ProjectSystemUtil;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.openapi.module.Module;
import com.intellij.util.concurrency.AppExecutorUtil;
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;

public final class MergedManifestManager {
  @NotNull
  public static ListenableFuture<MergedManifestSnapshot> getMergedManifest(@NotNull Module module) {
    File manifest = ProjectSystemUtil.getAndroidFacets(module.getProject()).stream()
      .filter(facet -> facet.getModule() == module).findFirst().map(AndroidFacet::getManifestFile).orElseThrow();
    return Futures.submit(
      () -> new MergedManifestSnapshot(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)),
      AppExecutorUtil.getAppExecutorService());
  }
}
