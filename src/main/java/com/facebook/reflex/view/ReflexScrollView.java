/*
 * Subclasses ScrollView with just the inflation constructor, and adds no behaviour of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Reflex substitute for ScrollView.
 */
public class ReflexScrollView extends ScrollView {
  public ReflexScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
