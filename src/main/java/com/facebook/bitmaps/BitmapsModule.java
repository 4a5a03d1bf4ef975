/*
 * Injector module with an empty configure; the static decoding code needs no bindings.
 */
package com.facebook.bitmaps;

import com.facebook.inject.AbstractModule;

/**
 * Bitmap decoding; it needs no bindings.
 */
public class BitmapsModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
