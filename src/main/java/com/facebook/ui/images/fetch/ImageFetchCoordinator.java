/*
 * Hands out one future per memory-cache key, loading on the decode executor. On a miss it fetches
 * the image's bytes through ImageFetchDelegate, decodes them at the spec's size and applies the
 * transformation. It then stores the result unless the transformation opts out of caching. Callers
 * asking for a key whose load is still running get the same future. The entry is dropped from the
 * pending map once that load finishes, whether it succeeded or failed, so a later request starts a
 * new load.
 */
package com.facebook.ui.images.fetch;

import android.graphics.Bitmap;

import com.facebook.debug.log.DebugLog;
import com.facebook.ui.images.base.ByteArrayImageSource;
import com.facebook.ui.images.base.CachedTransformation;
import com.facebook.ui.images.cache.CacheRequest;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.DownsampleMode;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.decode.ImageDecoder;
import com.facebook.ui.images.decode.OrientationMode;
import com.facebook.ui.media.cache.CacheErrorListener;
import com.facebook.ui.media.cache.CacheKey;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Gives the image that params describe, from the image cache or else from its source: fetched,
 * decoded at the cache size, transformed and cached. Requests for one key share one load.
 */
public class ImageFetchCoordinator implements CacheErrorListener {
  private static final Class<?> TAG = ImageFetchCoordinator.class;

  private final Provider<ImageCache> imageCache;
  private final ImageFetchDelegate fetchDelegate;
  private final ImageDecoder imageDecoder;
  private final ListeningExecutorService executor;
  /**
   * Loads still running, by key, guarded by its own monitor. It holds at most one future per key
   * and never a finished one for long.
   */
  private final Map<CacheRequest, ListenableFuture<CachedImage>> pending = Maps.newHashMap();

  public ImageFetchCoordinator(
      Provider<ImageCache> imageCache,
      ImageFetchDelegate fetchDelegate,
      ImageDecoder imageDecoder,
      ExecutorService executor) {
    this.imageCache = imageCache;
    this.fetchDelegate = fetchDelegate;
    this.imageDecoder = imageDecoder;
    this.executor = MoreExecutors.listeningDecorator(executor);
  }

  public ListenableFuture<CachedImage> fetch(final ImageParams params) {
    final CacheRequest key = params.getCacheKey();
    // The lookup, submit and put happen under one lock, so two threads asking for the same key
    // cannot both start a load.
    synchronized (pending) {
      ListenableFuture<CachedImage> load = pending.get(key);
      if (load == null) {
        load = executor.submit(() -> load(params, key));
        pending.put(key, load);
        // The listener runs on whichever thread completes the future, or at once if it is already
        // done. It locks the map again, which is reentrant on the calling thread, so it always
        // runs after the put above.
        load.addListener(() -> {
          synchronized (pending) {
            pending.remove(key);
          }
        }, MoreExecutors.directExecutor());
      }
      return load;
    }
  }

  private CachedImage load(ImageParams params, CacheRequest key) throws IOException {
    // The cache is read on the executor thread, not in fetch. A cache hit still costs a trip
    // through the executor, but it is shared with any concurrent request.
    CachedImage image = imageCache.get().get(key);
    if (image != null) {
      return image;
    }
    ImageCacheSpec spec = params.getCacheSpec();
    // With no cache spec, -1 is passed for both width and height.
    Bitmap bitmap = imageDecoder.decode(
        new ByteArrayImageSource(fetchDelegate.fetch(params.getUri())),
        spec == null ? -1 : spec.getWidth(),
        spec == null ? -1 : spec.getHeight(),
        DownsampleMode.MemoryUsagePowerOfTwo,
        OrientationMode.APPLY_ORIENTATION);
    // A null bitmap becomes an IOException, so the future fails and the pending entry is removed.
    if (bitmap == null) {
      throw new IOException("Cannot decode the image at " + params.getUri());
    }
    CachedTransformation transformation = params.getTransformation();
    if (transformation != null) {
      bitmap = transformation.transform(bitmap);
    }
    image = CachedImage.fromBitmap(bitmap);
    // An image whose transformation key is NO_CACHE is returned but never stored, so each later
    // request for it loads it again from its source.
    if (transformation == null || transformation.getCacheKey() != CachedTransformation.NO_CACHE) {
      try {
        // A failed write is logged rather than thrown: the caller still gets the decoded image.
        imageCache.get().put(key, image);
      } catch (IOException e) {
        DebugLog.warn(TAG, "Image kept in memory only: " + params.getUri(), e);
      }
    }
    return image;
  }

  /**
   * A failed file-cache entry needs nothing more: a read that fails loads the image from its
   * source again, and the new image replaces the entry.
   */
  @Override
  public void onEntryError(CacheKey key) {
    DebugLog.debug(TAG, "Cache entry failed: %s", key == null ? null : key.getDescription());
  }
}
