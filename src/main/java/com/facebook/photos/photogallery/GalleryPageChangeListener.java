/*
 * Follows pager page changes for a PhotoGallery. A selection is reported to the listener and
 * flagged for GalleryPageCallbacks, and when scrolling stops on a new page the previously settled
 * page is zoomed back to scale 1.
 */
package com.facebook.photos.photogallery;

import android.support.v4.view.ViewPager;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    private final PhotoGallery gallery;

    GalleryPageChangeListener(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageSelected(int i) {
        if (this.gallery.listener != null) {
            this.gallery.listener.onPhotoSelected(i, this.gallery.getPhotoView(i));
        }

        this.gallery.pageChanged = true;
    }

    @Override
    public void onPageScrolled(int i, float f, int v) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state; settledPhotoView must already be set, as
        // GalleryLayoutRunnable does, or the scale lookup fails.
        if ((state == 0) && (this.gallery.settledPhotoView != this.gallery.getCurrentPhotoView())) {
            if (this.gallery.settledPhotoView.getZoomableImageView().getScale() != 1.0f) {
                this.gallery.settledPhotoView.getZoomableImageView().zoomTo(1.0f);
            }

            this.gallery.settledPhotoView = this.gallery.getCurrentPhotoView();
        }
    }
}
