/*
 * Subclasses the custom view group only to forward the inflation constructor's context and
 * attributes, adding no behaviour of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.CustomViewGroup;

/**
 * Reflex substitute for CustomViewGroup.
 */
public class ReflexCustomViewGroup extends CustomViewGroup {
  public ReflexCustomViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
