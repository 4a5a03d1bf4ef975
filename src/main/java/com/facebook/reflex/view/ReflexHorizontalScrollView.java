/*
 * Subclasses HorizontalScrollView only to forward the inflation constructor, and adds no behaviour
 * of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Reflex substitute for HorizontalScrollView.
 */
public class ReflexHorizontalScrollView extends HorizontalScrollView {
  public ReflexHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
