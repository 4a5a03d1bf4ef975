/*
 * Answers from the context's theme whether it defines the AppCompat windowActionBar attribute at
 * all; the attribute's true or false value is not read.
 */
package com.facebook.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;

import android.support.v7.appcompat.R;

/**
 * Whether the app's activities can have the support action bar: they can when the app's theme is
 * an AppCompat one, which the action bar delegate needs.
 */
public class TitleBarSupport {
  private final Context context;

  public TitleBarSupport(Context context) {
    this.context = context;
  }

  public boolean isActionBarSupported() {
    TypedArray theme = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
    try {
      return theme.hasValue(R.styleable.AppCompatTheme_windowActionBar);
    } finally {
      // The TypedArray must be recycled, and finally does so even when hasValue throws.
      theme.recycle();
    }
  }
}
