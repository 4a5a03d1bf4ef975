/*
 * Returns a BasePhotoGalleryFragment for a given int argument.
 */
package com.facebook.photos.photogallery;

public abstract interface FragmentFactory
{
    public abstract BasePhotoGalleryFragment getFragment(int paramInt);
}
