/*
 * Listener that, when a Disposable is disposed, asks the owning container to drop it from its
 * tracked set.
 */
package com.facebook.common.disposable;

final class RemovingListener implements DisposableListener {

  final DisposableContainer container;

  RemovingListener(DisposableContainer container) {
    this.container = container;
  }

  @Override
  public final void onDisposed(Disposable disposable) {
    container.removeDisposable(disposable);
  }
}
