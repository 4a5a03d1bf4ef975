/*
 * Host for a photo transition: it gives a thumbnail rectangle for a photo id, shows, hides or
 * resets that photo, and takes a TransitionCallback.
 */
package com.facebook.photos.photogallery;

import android.graphics.Rect;

public abstract interface PhotoTransitionHost
{
    public abstract void setTransitionCallback(TransitionCallback paramTransitionCallback);

    public abstract Rect getThumbnailRect(long paramLong);

    public abstract void showPhoto(long paramLong);

    public abstract void hidePhoto(long paramLong);

    public abstract void resetPhoto(long paramLong);
}
