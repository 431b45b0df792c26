// Stand-in for the platform's list whose elements leave it when their parent Disposable is disposed.
package com.intellij.util.containers;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;

public class DisposableWrapperList<E> implements Iterable<E> {
  private final List<E> myElements = new CopyOnWriteArrayList<>();

  public void add(@NotNull E element, @NotNull Disposable parentDisposable) {
    myElements.add(element);
    Disposer.register(parentDisposable, () -> myElements.remove(element));
  }

  @NotNull
  @Override
  public Iterator<E> iterator() {
    return myElements.iterator();
  }
}
