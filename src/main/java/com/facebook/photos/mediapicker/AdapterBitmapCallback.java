/*
 * Forwards each thumbnail bitmap reported through ThumbnailCallback to the owning
 * MediaPickerAdapter, which puts it on the visible cell that shows that item.
 */
package com.facebook.photos.mediapicker;

import android.graphics.Bitmap;

import com.facebook.ipc.photos.MediaItem;

final class AdapterBitmapCallback implements ThumbnailCallback {
    final MediaPickerAdapter adapter;

    AdapterBitmapCallback(MediaPickerAdapter mediaPickerAdapter) {
        this.adapter = mediaPickerAdapter;
    }

    @Override
    public final void onBitmapLoaded(MediaItem item, Bitmap bitmap) {
        this.adapter.applyBitmap(item, bitmap);
    }
}
