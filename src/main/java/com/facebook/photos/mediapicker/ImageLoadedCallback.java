/*
 * Receives a media item together with its freshly loaded thumbnail bitmap.
 */
package com.facebook.photos.mediapicker;

import android.graphics.Bitmap;

import com.facebook.ipc.photos.MediaItem;

public interface ImageLoadedCallback
{
    void onImageLoaded(final MediaItem p0, final Bitmap p1);
}
