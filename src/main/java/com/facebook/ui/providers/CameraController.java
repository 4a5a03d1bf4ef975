/*
 * Holds a name, a support FragmentManager and a ControllerListener, all set once in the
 * constructor and kept in final fields; it has no other members.
 */
package com.facebook.ui.providers;

import android.support.v4.app.FragmentManager;

/**
 * A named controller working with a fragment manager and reporting to a listener, as
 * {@link SingletonProvider#create} makes it.
 */
public class CameraController {
  private final String name;
  private final FragmentManager fragmentManager;
  private final ControllerListener listener;

  public CameraController(String name, FragmentManager fragmentManager, ControllerListener listener) {
    this.name = name;
    this.fragmentManager = fragmentManager;
    this.listener = listener;
  }
}
