package com.facebook.common.init;

import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Marks the initialization phase as complete, which runs the pending initializers.
 *
 */
public class InitializationRunner implements Initializer {

  private final InitializationController controller;

  @Inject
  public InitializationRunner(InitializationController controller) {
    this.controller = Preconditions.checkNotNull(controller);
  }

  /**
   * Bound to the high-priority background slot; marking the controller initialized schedules its
   * pending initializers.
   */
  @Override
  public final void initialize() {
    controller.markInitialized();
  }
}
