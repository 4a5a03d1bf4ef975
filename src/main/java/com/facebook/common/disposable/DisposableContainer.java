package com.facebook.common.disposable;

import com.facebook.common.executors.ThreadExecutor;
import com.google.common.collect.Sets;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.concurrent.GuardedBy;

/**
 * DisposableContainer is a concrete container of Disposables where
 * all added Disposables are {@code dispose()}-ed when {@link #disposeAll()}
 * is called.
 */
public final class DisposableContainer {

  private final ThreadExecutor executor;

  /**
   * Indicate whether the DisposableContainer is disposed
   * and if disposed, then added disposables are disposed through the executor.
   */
  @GuardedBy("this")
  private boolean disposed;

  /**
   * The set of disposables to dispose when disposeAll() is called.
   */
  @GuardedBy("this while onDestroyEntered == false")
  private Set<Disposable> disposables;

  /**
   *
   * @param executor  The executor to execute the dispose() call on
   *                  disposables added after disposal.
   */
  public DisposableContainer(ThreadExecutor executor) {
    this.executor = executor;
  }

  /**
   * Called through RemovingListener. Once the container is disposed the set is left alone, so
   * disposeAll() never sees it change while iterating.
   */
  final void removeDisposable(Disposable disposable) {
    synchronized (this) {
      if (!disposed) {
        disposables.remove(disposable);
      }
    }
  }

  /**
   * Dispose all disposables in this container.
   */
  public final void disposeAll() {
    // Set first, so later adds go to the executor and listener removals during the loop below are
    // skipped.
    synchronized (this) {
      disposed = true;
    }

    // Null when nothing was ever added.
    if (disposables != null) {
      for (Disposable disposable : disposables) {
        disposable.dispose();
      }
      disposables.clear();
    }
  }

  /**
   * Add a disposable to this container.
   * 
   * If the DisposableContainer has been disposed, then the added
   * disposable is disposed through {@code executor}.
   *
   * @param disposable The disposable to add.
   */
  public final void addDisposable(Disposable disposable) {
    // Adding the RemovingListener after the add means an item that is already disposed is removed
    // again at once; Java monitors are reentrant, so that call does not block here.
    synchronized (this) {
      Preconditions.checkNotNull(disposable);
      if (disposed) {
        // Nothing is stored after disposal; the item is disposed on the executor.
        executor.runOnUiThread(new DisposeTask(this, disposable));
      } else {
        if (disposables == null) {
          disposables = Sets.newHashSet();
        }
        disposables.add(disposable);
        disposable.addListener(new RemovingListener(this));
      }
    }
  }
}
