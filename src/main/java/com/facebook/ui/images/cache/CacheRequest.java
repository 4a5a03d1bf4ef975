/*
 * An immutable memory-cache key: equality and hash cover the URI, type and suffix, so one URI with
 * different suffixes is cached separately. toString joins the three as type:suffix:uri, and
 * ImageCacheEntry uses that as its file-cache key string.
 */
package com.facebook.ui.images.cache;

import android.net.Uri;

import com.google.common.base.Objects;

/**
 * The key of an image in the memory cache: its URI, the kind of image, and a suffix naming what
 * was done to it.
 */
public final class CacheRequest {
  public static final String DEFAULT_TYPE = "image";

  private final Uri uri;
  private final String type;
  private final String keySuffix;

  public CacheRequest(Uri uri, String type, String keySuffix) {
    this.uri = uri;
    this.type = type;
    this.keySuffix = keySuffix;
  }

  public Uri getUri() {
    return uri;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CacheRequest)) {
      return false;
    }
    CacheRequest request = (CacheRequest) other;
    // The URI and type are dereferenced directly, so they must be non-null; only the suffix may be
    // null, and it then prints as null in toString, as in image:null: followed by the URI.
    return uri.equals(request.uri) && type.equals(request.type)
        && Objects.equal(keySuffix, request.keySuffix);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(uri, type, keySuffix);
  }

  @Override
  public String toString() {
    return type + ":" + keySuffix + ":" + uri;
  }
}
