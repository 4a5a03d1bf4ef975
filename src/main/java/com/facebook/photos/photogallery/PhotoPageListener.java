/*
 * Page events from PhotoPagerAdapter: a page view added, a page removed, and each update finished.
 */
package com.facebook.photos.photogallery;

public abstract interface PhotoPageListener
{
    public abstract void onPhotoAdded(PhotoItemView photoItemView);

    public abstract void onPageRemoved();

    public abstract void onPageSettled();
}
