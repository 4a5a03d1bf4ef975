/*
 * Forwards a PhotoGallery's events to the fragment that bindGallery paired it with, mapping photo
 * loads to onPhotoAttached and gallery updates to onReset.
 */
package com.facebook.photos.photogallery;

final class FragmentGalleryListener
    implements GalleryEventListener
{
    final BasePhotoGalleryFragment fragment;

    FragmentGalleryListener(BasePhotoGalleryFragment paramBasePhotoGalleryFragment)
    {
        fragment = paramBasePhotoGalleryFragment;
    }

    @Override
    public final void onGalleryReady()
    {
        // loaded is set before the callback runs, so onGalleryLoaded already sees isLoaded return
        // true; the null check covers a callback never set or one cleared by onDestroyView.
        fragment.loaded = true;
        if (fragment.loadCallback != null)
            fragment.loadCallback.onGalleryLoaded();
        BasePhotoGalleryFragment.notifyReady();
    }

    @Override
    public final void onPhotoSelected(int position, PhotoItemView photoView)
    {
        fragment.onPhotoSelected(position, photoView);
    }

    @Override
    public final void onPhotoLoaded(PhotoItemView photoView)
    {
        fragment.onPhotoAttached(photoView);
    }

    @Override
    public final void onGalleryLoading()
    {
        BasePhotoGalleryFragment.notifyLoading();
    }

    @Override
    public final void onPhotoDeselected(int position, PhotoItemView photoView)
    {
        fragment.onPhotoDeselected(position, photoView);
    }

    @Override
    public final void onGalleryUpdated()
    {
        fragment.onReset();
    }
}
