package com.facebook.photos.photogallery;

/**
 * Single callback invoked when a photo transition ends.
 */
public abstract interface TransitionCallback
{
    public abstract void onTransitionEnd();
}
