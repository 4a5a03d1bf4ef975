/*
 * Subclasses TabWidget with just the inflation constructor, and adds no behaviour of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

/**
 * Reflex substitute for TabWidget.
 */
public class ReflexTabWidget extends TabWidget {
  public ReflexTabWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
