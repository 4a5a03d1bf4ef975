/*
 * Empty implementations of all three callbacks, so a listener can extend this class and override
 * only the callbacks it uses.
 */
package com.facebook.spring;

/**
 * A SpringListener that ignores everything; subclasses override what they need.
 */
public class SpringListenerAdapter implements SpringListener {
  @Override
  public void onSpringActivate() {
  }

  @Override
  public void onSpringUpdate(Spring spring) {
  }

  @Override
  public void onSpringAtRest(Spring spring) {
  }
}
