/*
 * Subclasses the custom relative layout only to forward the inflation constructor's context and
 * attributes, adding no behaviour.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.CustomRelativeLayout;

/**
 * Reflex substitute for RelativeLayout and CustomRelativeLayout.
 */
public class ReflexRelativeLayout extends CustomRelativeLayout {
  public ReflexRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
