/*
 * Rotates a page's zoomable image to its photo's stored rotation when the UrlImage reports the
 * loaded-image mode. Other modes and photos that are not OrientedPhoto leave the rotation as it
 * is.
 */
package com.facebook.photos.photogallery;

import com.facebook.photos.base.photos.OrientedPhoto;
import com.facebook.widget.images.ImageMode;
import com.facebook.widget.images.OnModeChangedListener;

final class PhotoModeListener implements OnModeChangedListener {

    final PhotoItemView photoView;

    PhotoModeListener(PhotoItemView photoView) {
        this.photoView = photoView;
    }

    @Override
    public final void onModeChanged(ImageMode imageLoadState) {
        if ((imageLoadState == ImageMode.LOADED_IMAGE) && ((this.photoView.photo instanceof OrientedPhoto))) {
            this.photoView.getZoomableImageView().setRotation(((OrientedPhoto)this.photoView.photo).getRotation());
        }
    }
}
