/*
 * Subclasses ProgressBar with just the inflation constructor, and adds no behaviour of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Reflex substitute for ProgressBar.
 */
public class ReflexProgressBar extends ProgressBar {
  public ReflexProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
