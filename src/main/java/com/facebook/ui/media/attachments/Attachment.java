/*
 * Immutable holder of a scheme, a media resource and a byte array. The array is stored and handed
 * back as given, with no copy, so changes made through either reference are shared.
 */
package com.facebook.ui.media.attachments;

/**
 * A media attachment: its resource, and, for the content scheme, the data read from it.
 */
public class Attachment {
  private final Scheme scheme;
  private final MediaResource mediaResource;
  private final byte[] data;

  public Attachment(Scheme scheme, MediaResource mediaResource, byte[] data) {
    this.scheme = scheme;
    this.mediaResource = mediaResource;
    this.data = data;
  }

  public Scheme getScheme() {
    return scheme;
  }

  public MediaResource getMediaResource() {
    return mediaResource;
  }

  /**
   * The data of a content attachment, as its content URI gave it.
   */
  public byte[] getUri() {
    return data;
  }
}
