/*
 * Describes one media-store video as a MediaItem of type VIDEO. It adds the display name the video
 * is listed under.
 */
package com.facebook.photos.base.media;

import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;

/**
 * A video of the media store, with the name it is shown under.
 */
public class VideoItem extends MediaItem {
  private final String displayName;

  public VideoItem(long id, String path, String displayName, String mimeType, long dateTaken) {
    super(id, path, mimeType, MediaType.VIDEO, dateTaken);
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
