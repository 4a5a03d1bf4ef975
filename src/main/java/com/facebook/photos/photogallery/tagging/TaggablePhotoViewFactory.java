/*
 * Makes every gallery page a TaggablePhotoView over the factory's context. Every photo passed to
 * createPhotoView must be a LocalPhoto, since it is cast to one.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;

import com.facebook.perf.PerfLoggerFactory;
import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.photogallery.PhotoItemView;
import com.facebook.photos.photogallery.PhotoViewFactory;

/**
 * Makes the gallery's pages taggable.
 */
public class TaggablePhotoViewFactory extends PhotoViewFactory {
  public TaggablePhotoViewFactory(Context context, PerfLoggerFactory perfLoggerFactory) {
    super(context);
  }

  @Override
  public PhotoItemView createPhotoView(BasePhoto photo) {
    return new TaggablePhotoView(context, (LocalPhoto) photo);
  }
}
