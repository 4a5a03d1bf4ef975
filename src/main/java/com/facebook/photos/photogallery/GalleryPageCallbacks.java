/*
 * Relays pager adapter page events to a PhotoGallery's listener, and turns the adapter's settle
 * event into a deselection notice for the current page.
 */
package com.facebook.photos.photogallery;

final class GalleryPageCallbacks implements PhotoPageListener {

    private final PhotoGallery gallery;

    GalleryPageCallbacks(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPhotoAdded(PhotoItemView photoView) {
        if (gallery.listener != null) {
            gallery.listener.onPhotoLoaded(photoView);
        }
    }

    @Override
    public void onPageRemoved() {
        if (gallery.listener != null) {
            gallery.listener.onGalleryLoading();
        }
    }

    @Override
    public void onPageSettled() {
        // pageChanged is set by GalleryPageChangeListener on selection; clearing it here limits
        // each selection to one deselection call from this method.
        if (gallery.pageChanged) {
            if (gallery.listener != null) {
                gallery.listener.onPhotoDeselected(gallery.getCurrentIndex(), gallery.getCurrentPhotoView());
            }

            gallery.pageChanged = false;
        }
    }
}
