/*
 * Runnable posted to the UI thread that drains the controller's pending initializers when run.
 */
package com.facebook.common.init;

final class RunPendingRunnable implements Runnable {

  final InitializationController controller;

  RunPendingRunnable(InitializationController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    controller.runPendingInitializers();
  }
}
