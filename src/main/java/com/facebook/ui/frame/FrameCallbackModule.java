/*
 * An injection module whose configure only calls getBinder and adds no bindings of its own.
 */
package com.facebook.ui.frame;

import com.facebook.inject.AbstractModule;

public class FrameCallbackModule extends AbstractModule {
  @Override
  protected final void configure() {
    getBinder();
  }
}
