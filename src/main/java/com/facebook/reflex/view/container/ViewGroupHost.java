/*
 * A ContainerHost that can find a ViewParent for given coordinates and a rectangle, and can return
 * itself as a ViewGroup.
 */
package com.facebook.reflex.view.container;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface ViewGroupHost extends ContainerHost {
  ViewParent findViewParent(int[] coords, Rect touchedRect);
  ViewGroup asViewGroup();
}
