/*
 * Reads module manifests and pulls activities out of their XML. Each read is a future tied to a
 * Disposable, and the reader function runs on the parsed snapshot once it is ready.
 * getAllActivities starts one read per module and joins the results in module order. The element
 * and name helpers are shared with DeepLinkUtils.
 */
package com.google.urlassistant.util;

import com.android.tools.idea.model.MergedManifestManager;
import com.android.tools.idea.model.MergedManifestSnapshot;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.urlassistant.ActivityData;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ManifestUtils {
  static final String ANDROID_NAME = "android:name";

  /** The activities of the modules' manifests; only exported ones, only ones with an intent filter, as the flags ask. */
  @NotNull
  public static ListenableFuture<List<ActivityData>> getAllActivities(
    @NotNull Module[] modules, boolean exportedOnly, boolean withIntentFilterOnly, @NotNull Disposable parentDisposable) {
    List<ListenableFuture<List<ActivityData>>> futures = new ArrayList<>();
    for (Module module : modules) {
      futures.add(readManifest(module, parentDisposable, manifest -> getElements(
        manifest.getDocument().getDocumentElement(), "activity").stream()
        .filter(activity -> !exportedOnly || "true".equals(activity.getAttribute("android:exported")))
        .filter(activity -> !withIntentFilterOnly || !getElements(activity, "intent-filter").isEmpty())
        .map(activity -> new ActivityData(module, getActivityName(manifest, activity)))
        .collect(Collectors.toList())));
    }
    // allAsList keeps the order of the futures, so activities come grouped by module in the order
    // of the modules array. If any module's read fails or is cancelled, the joined future fails as
    // well.
    return Futures.transform(Futures.allAsList(futures),
                             lists -> lists.stream().flatMap(List::stream).collect(Collectors.toList()),
                             MoreExecutors.directExecutor());
  }

  /** Reads the module's manifest off the event thread; cancelled when parentDisposable is disposed. */
  @NotNull
  static <T> ListenableFuture<T> readManifest(
    @NotNull Module module, @NotNull Disposable parentDisposable, @NotNull Function<MergedManifestSnapshot, T> reader) {
    // With the direct executor the reader runs on the thread that completes the manifest future,
    // or on the caller's thread if that future is already done.
    ListenableFuture<T> future = Futures.transform(MergedManifestManager.getMergedManifest(module), reader::apply,
                                                   MoreExecutors.directExecutor());
    // Cancelling on dispose drops a pending result. On a future that is already done, cancel has
    // no effect.
    Disposer.register(parentDisposable, () -> future.cancel(true));
    return future;
  }

  /** The activity's class name, resolved against the package when it starts with '.' or has none. */
  @NotNull
  static String getActivityName(@NotNull MergedManifestSnapshot manifest, @NotNull Element activity) {
    String name = activity.getAttribute(ANDROID_NAME);
    // ".Main" in package com.example gives "com.example.Main".
    if (name.startsWith(".")) {
      return manifest.getPackage() + name;
    }
    // A name with no dot, such as "Main", is also taken as relative and becomes
    // "com.example.Main". A name with a dot anywhere else is taken as fully qualified.
    return name.contains(".") ? name : manifest.getPackage() + "." + name;
  }

  @NotNull
  static List<Element> getElements(@NotNull Element parent, @NotNull String tagName) {
    // Matches descendants at any depth in document order, not only direct children.
    NodeList nodes = parent.getElementsByTagName(tagName);
    List<Element> elements = new ArrayList<>();
    for (int i = 0; i < nodes.getLength(); i++) {
      // A search by tag name returns only elements, so the cast holds.
      elements.add((Element)nodes.item(i));
    }
    return elements;
  }
}
