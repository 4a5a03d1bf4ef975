/*
 * Subclasses the custom linear layout only to forward the inflation constructor's context and
 * attributes, adding no behaviour.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.CustomLinearLayout;

/**
 * Reflex substitute for LinearLayout and CustomLinearLayout.
 */
public class ReflexLinearLayout extends CustomLinearLayout {
  public ReflexLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
