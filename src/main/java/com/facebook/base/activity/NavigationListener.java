package com.facebook.base.activity;

import android.content.Intent;

/**
 * Hears the navigations a {@link NavigationHost} makes.
 */
public interface NavigationListener {
  void onNavigate(NavigationHost host, Intent intent);
}
