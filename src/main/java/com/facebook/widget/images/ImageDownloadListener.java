/*
 * Callback that receives the drawable a UrlImage displays once its requested image has loaded.
 */
package com.facebook.widget.images;

import android.graphics.drawable.Drawable;

/**
 * Told when a {@link UrlImage} shows the image it was given.
 */
public abstract class ImageDownloadListener {
  public abstract void onImageDownloaded(Drawable drawable);
}
