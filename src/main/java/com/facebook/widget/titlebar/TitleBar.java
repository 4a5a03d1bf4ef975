/*
 * A single method: show the string resource titleResId as the title.
 */
package com.facebook.widget.titlebar;

/**
 * The bar at the top of a screen that shows its title, where the action bar is not used.
 */
public interface TitleBar {
  void setTitle(int titleResId);
}
