/*
 * A text view whose show and hide only switch its visibility; hide uses GONE, so the line takes no
 * space while it is not shown.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The line that tells how to tag, shown while tagging starts.
 */
public class TaggingInstructions extends TextView {
  public TaggingInstructions(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void show() {
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    setVisibility(View.GONE);
  }
}
