/*
 * Supplies the injector with a menu delegate that only inflates menus: it picks the menu resource
 * by mode and never handles a selection, so every item falls through to the screens.
 */
package com.facebook.messenger.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.facebook.MenuResourceIds;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Injectable;
import com.facebook.ui.menu.MenuDelegate;
import com.facebook.ui.menu.MenuMode;

/**
 * The menu the app adds to its activities: the app's menu in full, or the one for a user who is
 * logged out in limited mode. The screens handle their own items.
 */
public final class MenuDelegateProvider extends AbstractProvider {
  /**
   * Looks the delegate up in the injector, so callers get the MenuDelegate bound there, not one
   * built directly by this method.
   */
  public static MenuDelegate getInstance(Injectable injector) {
    return injector.getInstance(MenuDelegate.class);
  }

  @Override
  public Object get() {
    return new MenuDelegate() {
      @Override
      public void createMenu(Menu menu, MenuInflater menuInflater, MenuMode menuMode) {
        // Any mode other than FULL gets the logged-out menu.
        menuInflater.inflate(menuMode == MenuMode.FULL
            ? MenuResourceIds.messenger_menu : MenuResourceIds.messenger_menu_logged_out, menu);
      }

      @Override
      public boolean onMenuItemSelected(MenuItem menuItem) {
        // Returning false leaves the item unhandled, so the screen gets its turn.
        return false;
      }
    };
  }
}
