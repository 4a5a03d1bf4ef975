/*
 * Runnable that calls refresh on its PhotoGallery when run.
 */
package com.facebook.photos.photogallery;

final class GalleryUpdateRunnable implements Runnable {

    final PhotoGallery gallery;

    GalleryUpdateRunnable(PhotoGallery photogallery) {
        this.gallery = photogallery;
    }

    @Override
    public void run() {
        this.gallery.refresh();
    }
}
