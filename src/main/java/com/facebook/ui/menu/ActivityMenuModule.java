/*
 * Registers the activity menu bindings by handing its binder to MenuBinder.
 */
package com.facebook.ui.menu;

import com.facebook.inject.AbstractModule;

public class ActivityMenuModule extends AbstractModule {
  
  @Override
  protected final void configure() {
    MenuBinder.bind(getBinder());
  }

}
