/*
 * A LinearLayout subclass with only the XML-inflation constructor and no behavior of its own.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's LinearLayout.
 */
public class CustomLinearLayout extends LinearLayout {
  public CustomLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
