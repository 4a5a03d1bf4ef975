/*
 * Told when the gallery is ready and when loading completes.
 */
package com.facebook.photos.photogallery;

public abstract interface GalleryLoadCallback
{
    public abstract void onGalleryLoaded();

    public abstract void onLoadComplete();
}
