/*
 * Events a PhotoGallery reports to its listener: readiness, loading and updates, plus per-page
 * selection, deselection and photo loads, the page events carrying the position and view.
 */
package com.facebook.photos.photogallery;

public abstract interface GalleryEventListener
{
    public abstract void onGalleryReady();

    public abstract void onPhotoSelected(int paramInt, PhotoItemView photoItemView);

    public abstract void onPhotoLoaded(PhotoItemView photoItemView);

    public abstract void onGalleryLoading();

    public abstract void onPhotoDeselected(int paramInt, PhotoItemView photoItemView);

    public abstract void onGalleryUpdated();
}
