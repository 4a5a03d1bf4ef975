/*
 * An injection provider that builds a new ActivityMenuListener on each get(). It takes the
 * Activity from ActivityProvider and the MenuDelegate from MenuDelegateProvider, with this
 * provider as the injection source.
 */
package com.facebook.ui.menu;

import android.app.Activity;

import com.facebook.common.systemservice.ActivityProvider;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Injectable;
import com.facebook.messenger.app.MenuDelegateProvider;

public final class ActivityMenuListenerProvider extends AbstractProvider {
  private ActivityMenuListener createListener() {
    return new ActivityMenuListener((Activity) ActivityProvider.getInstance((Injectable) this),
      (MenuDelegate) MenuDelegateProvider.getInstance(this)
    );
  }

  @Override
  public final Object get() {
    return createListener();
  }
}
