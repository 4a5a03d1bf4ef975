/*
 * Pairs a media item with its thumbnail, held through a SoftReference that the garbage collector
 * may clear under memory pressure. It also keeps a flag recording that a load was tried and
 * produced nothing usable.
 */
package com.facebook.photos.mediapicker;

import android.graphics.Bitmap;

import com.facebook.ipc.photos.MediaItem;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

final class ThumbnailHolder {
    private Reference<Bitmap> bitmapRef;
    private boolean hasAttempted;
    private MediaItem item;

    public ThumbnailHolder(MediaItem item) {
        this.item = item;
        this.hasAttempted = false;
        this.bitmapRef = null;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmapRef = new SoftReference<>(bitmap);
    }

    /**
     * Returns false both before any bitmap is set and after the soft reference has been cleared.
     */
    public final boolean hasBitmap() {
        return (this.bitmapRef == null || this.bitmapRef.get() == null) ? false : true;
    }

    public final Bitmap getBitmap() {
        if (this.bitmapRef != null) {
            return (Bitmap) this.bitmapRef.get();
        }
        return null;
    }

    public final MediaItem getItem() {
        return this.item;
    }

    public final boolean isAttempted() {
        return this.hasAttempted;
    }

    public final void markAttempted() {
        this.hasAttempted = true;
    }
}
