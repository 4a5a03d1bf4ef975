/*
 * Runs when a photo view's image is ready. It re-enables the double-tap and scaling that
 * onPhotoAttached turned off, and shows tags if tagging is on and tag mode is active.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.photos.photogallery.tagging.TaggablePhotoView;

final class ZoomRestoreRunnable
  implements Runnable
{
  final TaggablePhotoView photoView;
  final MediaPickerFragment fragment;

  ZoomRestoreRunnable(MediaPickerFragment fragment, TaggablePhotoView photoView)
  {
    this.fragment = fragment;
    this.photoView = photoView;
  }
  
  @Override
  public final void run()
  {
    this.photoView.getZoomableImageView().setDoubleTapEnabled(true);
    this.photoView.getZoomableImageView().setScaleEnabled(true);
    if ((this.fragment.taggingEnabled) && (this.fragment.isTagModeActive())) {
      this.photoView.showTags();
    }
  }
}
