/*
 * A plain View subclass that has only the inflation constructor.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reflex substitute for View.
 */
public class ReflexView extends View {
  public ReflexView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
