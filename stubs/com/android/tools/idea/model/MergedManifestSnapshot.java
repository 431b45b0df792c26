// Stand-in for a module's merged manifest: the parsed manifest document.
package com.android.tools.idea.model;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;

public class MergedManifestSnapshot {
  private final Document myDocument;

  public MergedManifestSnapshot(@NotNull Document document) {
    myDocument = document;
  }

  @NotNull
  public Document getDocument() {
    return myDocument;
  }

  @NotNull
  public String getPackage() {
    return myDocument.getDocumentElement().getAttribute("package");
  }
}
