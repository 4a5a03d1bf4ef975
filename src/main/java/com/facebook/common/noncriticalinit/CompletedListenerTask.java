/*
 * Runnable that carries one step of the completed-listener chain, resuming the owning runner at
 * the stored index with the same array and shared map. The raw Map reaches the runner's
 * Map<String, String> parameter unchecked.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.init.Initializer;

import java.util.Map;

final class CompletedListenerTask implements Runnable {

  final AfterUiLoadedInitRunner owner;
  final Initializer[] initializers;
  final int index;
  final Map moduleNames;

  CompletedListenerTask(
      AfterUiLoadedInitRunner owner,
      Initializer[] initializers,
      int index,
      Map moduleNames) {
    this.owner = owner;
    this.initializers = initializers;
    this.index = index;
    this.moduleNames = moduleNames;
  }

  @Override
  public final void run() {
    owner.runCompletedListenerAt(initializers, index, moduleNames);
  }
}
