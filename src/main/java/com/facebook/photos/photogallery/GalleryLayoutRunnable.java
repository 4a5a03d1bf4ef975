/*
 * Runs after a PhotoGallery lays out its pager. It reports an error when the pager has no
 * children, then tells the listener about the current page and readiness.
 */
package com.facebook.photos.photogallery;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.inject.FbInjector;

final class GalleryLayoutRunnable implements Runnable {

    final PhotoGallery gallery;

    GalleryLayoutRunnable(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        if (gallery.viewPager.getChildCount() == 0)
        {
            FbInjector.get(gallery.getContext()).getInstance(ErrorReporter.class).report("PhotoGallery", "ViewPager has no children after the layout after setting the adapter");
        }

        if (gallery.listener != null)
        {
            gallery.listener.onPhotoSelected(gallery.getCurrentIndex(), gallery.getCurrentPhotoView());
            gallery.listener.onPhotoDeselected(gallery.getCurrentIndex(), gallery.getCurrentPhotoView());
            // Readiness comes last, so the listener has already seen the current page by the time
            // it is told the gallery is ready.
            gallery.listener.onGalleryReady();
        }

        // Records the settled page that GalleryPageChangeListener compares against when scrolling
        // stops.
        gallery.settledPhotoView = gallery.getCurrentPhotoView();
    }
}
