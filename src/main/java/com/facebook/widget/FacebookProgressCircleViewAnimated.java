/*
 * A ProgressBar that switches itself to indeterminate mode when created, so it animates without a
 * progress value.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress circle.
 */
public class FacebookProgressCircleViewAnimated extends ProgressBar {
  public FacebookProgressCircleViewAnimated(Context context, AttributeSet attrs) {
    super(context, attrs);
    setIndeterminate(true);
  }
}
