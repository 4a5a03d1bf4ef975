/*
 * Raw javax Provider that builds a new ActionBarActivityDelegate from the stored injector on every
 * get call, through ActionBarActivityDelegate.getInstance.
 */
package com.facebook.actionbar;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class ActionBarActivityDelegateProvider implements Provider {
  
  private final Injectable injector;
  
  @SuppressWarnings("unchecked")
  ActionBarActivityDelegateProvider(Injectable injector) {
    this.injector = injector;
  }

  private ActionBarActivityDelegate createDelegate() {
    return ActionBarActivityDelegate.getInstance(injector);
  }

  @Override
  public Object get() {
    // Declared as Object because the raw Provider type is implemented.
    return createDelegate();
  }

}
