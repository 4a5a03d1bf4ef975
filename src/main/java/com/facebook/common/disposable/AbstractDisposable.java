/*
 * Base for objects disposed at most once: dispose runs the subclass hook under the instance lock
 * and sets the closed flag, then notifies registered listeners outside the lock. addListener
 * either records a listener or, if already disposed, calls it straight away.
 */
package com.facebook.common.disposable;

import com.google.common.collect.Sets;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public abstract class AbstractDisposable implements Disposable {

  private boolean closed = false;

  private Set<DisposableListener> listeners = null;

  @Override
  public final void dispose() {
    synchronized (this) {
      // A second dispose returns here, so onDispose runs at most once.
      if (isDisposed()) return;
      onDispose();
      closed = true;
    }

    if (listeners != null) {
      for (DisposableListener listener : listeners) {
        listener.onDisposed(this);
      }
      listeners = null;
    }
  }

  @Override
  public final void addListener(DisposableListener listener) {
    boolean isClosed = false;
    synchronized (this) {
      if (isDisposed()) {
        isClosed = true;
      } else {
        if (listeners == null) {
          listeners = Sets.newHashSet();
        }
        listeners.add(listener);
      }
    }
    if (isClosed) {
      listener.onDisposed(this);
    }
  }

  protected abstract void onDispose();

  @Override
  public final boolean isDisposed() {
    synchronized (this) {
      return closed;
    }
  }
}
