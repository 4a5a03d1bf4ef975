/*
 * Creates one MediaPickerFragment per gallery position. Every page gets the same photo source,
 * callbacks, selection store, prefetcher, logger and flags held by this factory. Only the photo
 * view factory is new for each page, built from the stored context and perf logger factory.
 * Because all pages share one SelectionStore and one TaggingCallbacks, selections and tags made on
 * any page reach the same objects.
 */
package com.facebook.photos.mediapicker.gallery;

import android.content.Context;

import com.facebook.perf.PerfLoggerFactory;
import com.facebook.photos.base.analytics.TaggingAnalyticsLogger;
import com.facebook.photos.photogallery.BasePhotoGalleryFragment;
import com.facebook.photos.photogallery.FragmentFactory;
import com.facebook.photos.photogallery.PhotoSource;
import com.facebook.photos.photogallery.tagging.TaggablePhotoViewFactory;
import com.facebook.ui.images.fetch.ImagePrefetcher;

public final class MediaPickerPageFactory
  implements FragmentFactory
{
  private Context context;
  private PhotoSource photoSource;
  private TaggingCallbacks tagsCallbacks;
  private GalleryCallbacks galleryCallbacks;
  private MediaPickerMode mode;
  private SelectionStore selectionStore;
  private ImagePrefetcher imageFetcher;
  private boolean taggingEnabled;
  private TaggingAnalyticsLogger analyticsLogger;
  private boolean singleMode;
  private PerfLoggerFactory perfLoggerFactory;
  
  public MediaPickerPageFactory(Context context, PhotoSource photoSource, TaggingCallbacks tagsCallbacks, GalleryCallbacks galleryCallbacks, MediaPickerMode mode, SelectionStore selectionStore, ImagePrefetcher imageFetcher, boolean taggingEnabled, TaggingAnalyticsLogger analyticsLogger, boolean singleMode, PerfLoggerFactory perfLoggerFactory)
  {
    this.context = context;
    this.photoSource = photoSource;
    this.tagsCallbacks = tagsCallbacks;
    this.galleryCallbacks = galleryCallbacks;
    this.mode = mode;
    this.selectionStore = selectionStore;
    this.imageFetcher = imageFetcher;
    this.taggingEnabled = taggingEnabled;
    this.analyticsLogger = analyticsLogger;
    this.singleMode = singleMode;
    this.perfLoggerFactory = perfLoggerFactory;
  }
  
  /**
   * Uses init rather than configure, because the fragment's configure overload always throws. init
   * also prefetches thumbnails around the requested position.
   */
  @Override
  public final BasePhotoGalleryFragment getFragment(int position)
  {
    MediaPickerFragment fragment = new MediaPickerFragment();
    fragment.init(position, this.photoSource, new TaggablePhotoViewFactory(this.context, this.perfLoggerFactory), this.tagsCallbacks, this.galleryCallbacks, this.mode, this.selectionStore, this.imageFetcher, this.taggingEnabled, this.analyticsLogger, this.singleMode);
    
    return fragment;
  }
}
