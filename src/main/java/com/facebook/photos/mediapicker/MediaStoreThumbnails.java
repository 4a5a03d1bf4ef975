/*
 * Fetches a video's small thumbnail from the platform media store through one shared instance.
 * Callers get that instance with getInstance and pass their resolver, the video's id and the
 * decode options on every call.
 */
package com.facebook.photos.mediapicker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * The media store's small thumbnails of videos.
 */
public class MediaStoreThumbnails {
  private static final MediaStoreThumbnails INSTANCE = new MediaStoreThumbnails();

  public static MediaStoreThumbnails getInstance() {
    return INSTANCE;
  }

  public Bitmap getThumbnail(ContentResolver resolver, long videoId,
      BitmapFactory.Options options) {
    return MediaStore.Video.Thumbnails.getThumbnail(
        resolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
  }
}
