package com.facebook.actionbar;

import com.facebook.inject.AbstractModule;

/**
 * Declares the set binding of {@link IntentHandler}s.
 */
public class ActionBarModule extends AbstractModule {

  @Override
  protected void configure() {
    // The delegates get this set through injector.getSet(IntentHandler.class).
    declareMultiBinding(IntentHandler.class);
  }
}
