/*
 * Image transformation attached to a local photo request that returns the bitmap unchanged and
 * only supplies a cache key, built from orientation and size for thumbnails and null for other
 * sizes.
 */
package com.facebook.photos.base.photos;

import android.graphics.Bitmap;

import com.facebook.ui.images.base.CachedTransformation;

final class LocalPhotoCacheKey extends CachedTransformation
{
    final LocalPhoto photo;
    private final String cacheKey;

    public LocalPhotoCacheKey(LocalPhoto photo, int orientation, PhotoSize type)
    {
        this.photo = photo;

        // Only thumbnails get a key that includes the orientation.
        String cacheKey = null;
        if (type == PhotoSize.THUMBNAIL)
        {
            // The key includes the orientation, so the same file at a different orientation gets a
            // different thumbnail key.
            cacheKey = ":" + orientation + ":" + type;
        }
        this.cacheKey = cacheKey;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        return source;
    }

    @Override
    public String getCacheKey()
    {
        return this.cacheKey;
    }
}
