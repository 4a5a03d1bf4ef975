/*
 * Reuses the picker's loading, and on the first result set that holds a photo it opens the gallery
 * once, at the requested index.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.ipc.photos.MediaItem;
import com.facebook.photos.mediapicker.MediaPickerActivity;

import java.util.List;

/**
 * The photo gallery over the device's photos, opened on the photo at the index given as the
 * {@code position} extra (0, the newest, by default) once the picker under it has loaded.
 */
public class MediaGalleryActivity extends MediaPickerActivity {
  public static final String EXTRA_POSITION = "position";

  /**
   * Set on the first opening, so later onResults calls never open the gallery again.
   */
  private boolean opened;

  @Override
  public void onResults(boolean cacheMissing, boolean queryFailed, boolean selectionMode,
      List<MediaItem> items) {
    super.onResults(cacheMissing, queryFailed, selectionMode, items);
    if (!opened && getAdapter().getPhotoCount() > 0) {
      opened = true;
      // The extra is read as a string and parsed, so "3" opens the fourth photo; a missing extra
      // opens index 0.
      String position = getIntent().getStringExtra(EXTRA_POSITION);
      openGallery(position == null ? 0 : Integer.parseInt(position));
    }
  }
}
