/*
 * Subclasses the animated progress circle view only to forward the inflation constructor, so it
 * draws and animates exactly as its superclass does.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.FacebookProgressCircleViewAnimated;

/**
 * Reflex substitute for FacebookProgressCircleViewAnimated.
 */
public class ReflexProgressCircleView extends FacebookProgressCircleViewAnimated {
  public ReflexProgressCircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
