package com.facebook.widget.animatablebar;

import com.facebook.inject.CameraController;

/**
 * Its configure step only calls the inherited bindDefaults.
 */
public class AnimatableBarInitializer extends CameraController {
  @Override
  protected final void configure() {
    bindDefaults();
  }
}
