/*
 * A ToggleButton that forwards each change of its checked state to one app-level
 * OnCheckedChangeListener, which is set through an overload.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A toggle over a photo that tells its listener each change of its state.
 */
public class PhotoToggleButton extends ToggleButton {
  private com.facebook.widget.OnCheckedChangeListener listener;

  public PhotoToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Installed once through super; the overload below only swaps the forwarded target, and while
    // that target is null changes are dropped.
    super.setOnCheckedChangeListener((button, checked) -> {
      if (listener != null) {
        listener.onCheckedChanged(checked);
      }
    });
  }

  public void setOnCheckedChangeListener(com.facebook.widget.OnCheckedChangeListener listener) {
    this.listener = listener;
  }
}
