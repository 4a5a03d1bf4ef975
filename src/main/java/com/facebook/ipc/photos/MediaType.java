/*
 * The two kinds a MediaItem can have: photo or video.
 */
package com.facebook.ipc.photos;

/**
 * The kinds of media the picker lists.
 */
public enum MediaType {
  PHOTO,
  VIDEO
}
