/*
 * Dependency-injection module whose configuration consists only of calling bindDefaults().
 */
package com.facebook.widget.animatablebar;

import com.facebook.inject.AbstractModule;

public class AnimatableBarInitializer extends AbstractModule {
  @Override
  protected final void configure() {
    bindDefaults();
  }
}
