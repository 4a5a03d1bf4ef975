/*
 * A CustomFrameLayout subclass that only forwards the three constructors, so it keeps the same
 * inflation and view lookup helpers and lays out its children as a FrameLayout does.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A view group that inflates its own content and finds its views; its children are laid out over
 * one another from its top left corner, as in {@link CustomFrameLayout}.
 */
public class CustomViewGroup extends CustomFrameLayout {
  public CustomViewGroup(Context context) {
    super(context);
  }

  public CustomViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
