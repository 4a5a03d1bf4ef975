/*
 * Passes a finished download to its PhotoItemView, then unregisters itself from the view's
 * UrlImage so it reacts only to the first download.
 */
package com.facebook.photos.photogallery;

import android.graphics.drawable.Drawable;

import com.facebook.widget.images.ImageDownloadListener;

final class PhotoDownloadListener extends ImageDownloadListener {
    final PhotoItemView photoView;

    PhotoDownloadListener(PhotoItemView photoView) {
        this.photoView = photoView;
    }

    @Override
    public final void onImageDownloaded(Drawable drawable) {
        this.photoView.onDrawableLoaded(drawable);
        this.photoView.urlImage.setOnImageDownloadListener(null);
    }
}
