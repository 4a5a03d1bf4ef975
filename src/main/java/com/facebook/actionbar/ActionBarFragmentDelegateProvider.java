/*
 * Raw javax Provider that builds a new ActionBarFragmentDelegate from the stored injector on every
 * get call, through ActionBarFragmentDelegate.getInstance.
 */
package com.facebook.actionbar;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class ActionBarFragmentDelegateProvider implements Provider {
  
  private final Injectable injector;
  
  @SuppressWarnings("unchecked")
  ActionBarFragmentDelegateProvider(Injectable injector) {
    this.injector = injector;
  }

  private ActionBarFragmentDelegate createDelegate() {
    return ActionBarFragmentDelegate.getInstance(injector);
  }

  @Override
  public Object get() {
    return createDelegate();
  }

}
