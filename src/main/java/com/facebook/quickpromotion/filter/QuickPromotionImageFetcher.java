/*
 * Connects promotion definitions to the image pipeline. createImageParams turns a promotion's
 * image into ImageParams carrying its URI and size, prefetchImages hands those params to the fetch
 * coordinator, and isImageAvailable looks up their cache key in the image cache.
 */
package com.facebook.quickpromotion.filter;

import android.net.Uri;

import com.facebook.inject.Injectable;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ImageParameters;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.fetch.ImageFetchCoordinator;
import com.facebook.ui.images.fetch.ImageParams;

import javax.annotation.Nullable;

/**
 * Loads promotions' images into the app's image cache ahead of showing them, and tells whether
 * the cache holds one.
 */
public class QuickPromotionImageFetcher {
  private final ImageCache imageCache;
  private final ImageFetchCoordinator fetchCoordinator;

  public QuickPromotionImageFetcher(ImageCache imageCache, ImageFetchCoordinator fetchCoordinator) {
    this.imageCache = imageCache;
    this.fetchCoordinator = fetchCoordinator;
  }

  public static QuickPromotionImageFetcher getInstance(Injectable injector) {
    return new QuickPromotionImageFetcher(injector.getInstance(ImageCache.class),
        injector.getInstance(ImageFetchCoordinator.class));
  }

  /** The image to load for the promotion's image, decoded at its size; null when it has none. */
  @Nullable
  public static ImageParams createImageParams(@Nullable ImageParameters image) {
    // A promotion without an image, or an image without a URI, has nothing to fetch, so
    // prefetchImages skips it.
    if (image == null || image.uri == null) {
      return null;
    }
    // Width and height go to the cache spec as given, including the -1 that ImageParameters gets
    // by default.
    return ImageParams.newBuilder(Uri.parse(image.uri))
        .setCacheSpec(ImageCacheSpec.newBuilder().setDimensions(image.width, image.height).build())
        .build();
  }

  public boolean isImageAvailable(ImageParams params) {
    // Only a cache hit counts; an image whose fetch has not finished reports false.
    return imageCache.get(params.getCacheKey()) != null;
  }

  public void prefetchImages(QuickPromotionDefinition promotion) {
    ImageParams params = createImageParams(promotion.imageParams);
    if (params != null) {
      fetchCoordinator.fetch(params);
    }
  }
}
