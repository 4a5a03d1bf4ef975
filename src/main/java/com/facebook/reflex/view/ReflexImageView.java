/*
 * Subclasses ImageView with just the inflation constructor, and adds no behaviour of its own.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Reflex substitute for ImageView.
 */
public class ReflexImageView extends ImageView {
  public ReflexImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
