/*
 * Runnable that disposes one Disposable when run, and carries the container that created it
 * alongside.
 */
package com.facebook.common.disposable;

final class DisposeTask implements Runnable {

  final Disposable disposable;
  final DisposableContainer container;

  DisposeTask(DisposableContainer container, Disposable disposable) {
    this.container = container;
    this.disposable = disposable;
  }

  @Override
  public final void run() {
    disposable.dispose();
  }
}
