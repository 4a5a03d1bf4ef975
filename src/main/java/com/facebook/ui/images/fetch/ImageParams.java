/*
 * Immutable description of one image request. It carries a required URI, plus an optional
 * transformation and an optional decode size, set through Builder. getCacheKey turns these into
 * the key that the coordinator uses both for the memory cache and for sharing loads.
 */
package com.facebook.ui.images.fetch;

import android.net.Uri;

import com.facebook.ui.images.base.CachedTransformation;
import com.facebook.ui.images.cache.CacheRequest;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.transform.TransformFactory;
import com.facebook.ui.images.transform.TransformPlan;

import javax.annotation.Nullable;

/**
 * One image to show: where it comes from, what is done to it, and the size it is decoded at.
 */
public final class ImageParams {
  private final Uri uri;
  @Nullable private final CachedTransformation transformation;
  @Nullable private final ImageCacheSpec cacheSpec;

  private ImageParams(Builder builder) {
    this.uri = builder.uri;
    this.transformation = builder.transformation;
    this.cacheSpec = builder.cacheSpec;
  }

  public static Builder newBuilder(Uri uri) {
    return new Builder(uri);
  }

  public Uri getUri() {
    return uri;
  }

  @Nullable
  public CachedTransformation getTransformation() {
    return transformation;
  }

  @Nullable
  public ImageCacheSpec getCacheSpec() {
    return cacheSpec;
  }

  /**
   * The memory-cache key of the image this gives: the URI, the transformation's key and the
   * decoded size.
   */
  public CacheRequest getCacheKey() {
    // With no transformation and no spec, the suffix is empty, so the key depends on the URI
    // alone. With no transformation and a 100x200 spec, the suffix is ":100x200". With a
    // transformation whose key is K and no spec, it is just K.
    String suffix = (transformation == null ? "" : transformation.getCacheKey())
        + (cacheSpec == null ? "" : ":" + cacheSpec.getWidth() + "x" + cacheSpec.getHeight());
    // The same URI with a different transformation or size gives a different key, so each variant
    // is loaded and cached on its own.
    return new CacheRequest(uri, CacheRequest.DEFAULT_TYPE, suffix);
  }

  public static final class Builder {
    private final Uri uri;
    private CachedTransformation transformation;
    private ImageCacheSpec cacheSpec;

    private Builder(Uri uri) {
      this.uri = uri;
    }

    public Builder setTransformPlan(TransformPlan plan) {
      // Replaces any transformation set before; the last call to either setter wins.
      return setTransformation(TransformFactory.getInstance().createTransform(plan));
    }

    public Builder setTransformation(CachedTransformation transformation) {
      this.transformation = transformation;
      return this;
    }

    public Builder setCacheSpec(ImageCacheSpec cacheSpec) {
      this.cacheSpec = cacheSpec;
      return this;
    }

    public ImageParams build() {
      return new ImageParams(this);
    }
  }
}
