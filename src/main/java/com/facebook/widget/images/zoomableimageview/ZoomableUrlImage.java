/*
 * Makes a UrlImage build a ZoomableImageView as its image view, so the picture it shows can be
 * pinched, double-tapped and panned.
 */
package com.facebook.widget.images.zoomableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.widget.images.UrlImage;

/**
 * A {@link UrlImage} that shows its image in a {@link ZoomableImageView}.
 */
public class ZoomableUrlImage extends UrlImage {
  public ZoomableUrlImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected ImageView createImageView(Context context) {
    return new ZoomableImageView(context);
  }
}
