/*
 * Abstract root for photos that holds a photo id, set only by the constructor, and an optional
 * focus point, and leaves each subclass to build the image request for a requested PhotoSize.
 */
package com.facebook.photos.base.photos;

import android.graphics.PointF;

import com.facebook.ui.images.fetch.ImageParams;

public abstract class BasePhoto
{
    private long photoId;
    private PointF focusPoint;

    public BasePhoto()
    {
    }

    public BasePhoto(long photoId)
    {
        this.photoId = photoId;
    }

    public abstract ImageParams createImageRequest(PhotoSize size);

    public final long getPhotoId()
    {
        return this.photoId;
    }

    public final boolean hasFocusPoint() {
        return this.focusPoint != null;
    }

    public final PointF getFocusPoint() {
        return this.focusPoint;
    }
}
