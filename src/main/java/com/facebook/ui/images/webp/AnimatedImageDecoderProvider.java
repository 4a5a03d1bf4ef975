package com.facebook.ui.images.webp;

import com.facebook.inject.AbstractProvider;

/**
 * Each call makes a new, empty AnimatedImageDecoder.
 */
public class AnimatedImageDecoderProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new AnimatedImageDecoder();
  }
}
