/*
 * Lets a layout controller find its items' parent and attach or detach single item views.
 */
package com.facebook.reflex.view.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view a layout controller places its items in.
 */
public interface LayoutControllerHost {
  ViewGroup getItemParent();

  void attachItem(View item);

  void detachItem(View item);
}
