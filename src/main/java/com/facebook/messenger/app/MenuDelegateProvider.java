package com.facebook.messenger.app;

import com.facebook.inject.Injectable;
import com.facebook.ui.menu.MenuDelegate;

/**
 * The menu the app adds to its activities: the {@link MenuDelegate} its modules bind.
 */
public final class MenuDelegateProvider {
  private MenuDelegateProvider() {
  }

  public static MenuDelegate getInstance(Injectable injector) {
    return injector.getInstance(MenuDelegate.class);
  }
}
