/*
 * Adapts the general image-loaded callback to grid thumbnails: every onImageLoaded call goes
 * unchanged to onBitmapLoaded, so implementers write only that one method.
 */
package com.facebook.photos.mediapicker;

import android.graphics.Bitmap;

import com.facebook.ipc.photos.MediaItem;

/**
 * Hears of each grid thumbnail that has loaded.
 */
public interface ThumbnailCallback extends ImageLoadedCallback {
  void onBitmapLoaded(MediaItem item, Bitmap bitmap);

  @Override
  default void onImageLoaded(MediaItem item, Bitmap bitmap) {
    onBitmapLoaded(item, bitmap);
  }
}
