/*
 * Runnable that carries one step of the ModuleInitializer chain, resuming the owning runner at the
 * stored index with the same array and shared map. The raw Map reaches the runner's Map<String,
 * String> parameter unchecked.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.init.ModuleInitializer;

import java.util.Map;

final class InitListenerTask implements Runnable {

  final AfterUiLoadedInitRunner owner;
  final ModuleInitializer[] initListeners;
  final int index;
  final Map moduleNames;

  InitListenerTask(
      AfterUiLoadedInitRunner owner,
      ModuleInitializer[] initListeners,
      int index,
      Map moduleNames) {
    this.owner = owner;
    this.initListeners = initListeners;
    this.index = index;
    this.moduleNames = moduleNames;
  }

  @Override
  public final void run() {
    owner.runInitAt(initListeners, index, moduleNames);
  }
}
