/*
 * Builds an ImageFetchCoordinator from the cache provider, the fetch delegate, the image decoder
 * and the decode executor. Each call to get makes a new coordinator.
 */
package com.facebook.ui.images.fetch;

import com.facebook.inject.AbstractProvider;
import com.facebook.ui.executors.ImageDecodeExecutor;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.decode.ImageDecoder;

public class ImageFetchCoordinatorProvider extends AbstractProvider {
  @Override
  public Object get() {
    // The cache is looked up lazily: building it builds the cache error logger, which lists this
    // coordinator among its listeners.
    return new ImageFetchCoordinator(getClassProvider(ImageCache.class),
        getInstanceOf(ImageFetchDelegate.class), ImageDecoder.getInstance(this),
        ImageDecodeExecutor.getInstance(this));
  }
}
