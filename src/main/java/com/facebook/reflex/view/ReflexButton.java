package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Reflex substitute for Button.
 */
public class ReflexButton extends Button {
  public ReflexButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
