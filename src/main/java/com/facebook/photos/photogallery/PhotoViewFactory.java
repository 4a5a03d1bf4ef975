/*
 * Creates a plain PhotoItemView for each photo with the stored context; the protected context lets
 * subclasses build other views in an overridden createPhotoView.
 */
package com.facebook.photos.photogallery;

import android.content.Context;

import com.facebook.photos.base.photos.BasePhoto;

public class PhotoViewFactory {
    protected Context context;

    public PhotoViewFactory(Context context) {
        this.context = context;
    }

    public PhotoItemView createPhotoView(BasePhoto photo) {
        return new PhotoItemView<>(this.context, photo);
    }
}
