// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): a widget the
// renderer would back, keeping only the size it is given.
package com.facebook.reflex.core;

public class BackingWidget {
  private int width;
  private int height;

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
