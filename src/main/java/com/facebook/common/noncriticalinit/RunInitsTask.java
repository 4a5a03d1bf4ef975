/*
 * Runnable that the runner's initialize schedules; it starts the whole chain by calling runInits.
 */
package com.facebook.common.noncriticalinit;

final class RunInitsTask implements Runnable {

  final AfterUiLoadedInitRunner owner;

  RunInitsTask(AfterUiLoadedInitRunner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.runInits();
  }
}
