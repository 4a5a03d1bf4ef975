/*
 * Returns a new stream serializer on each call. Writing compresses the bitmap as PNG, and reading
 * decodes a stream or byte array with BitmapFactory. A failed decode yields null rather than a
 * CachedImage wrapping null, and MemoryImageCache logs that null as a decode error.
 */
package com.facebook.ui.images.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.inject.Injectable;
import com.facebook.ui.media.cache.AbstractStreamReader;
import com.facebook.ui.media.cache.CacheEntrySerializer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * How images are stored in the file caches: as PNG, which keeps every pixel.
 */
public final class ImageCacheSerializerProvider {
  private ImageCacheSerializerProvider() {
  }

  public static CacheEntrySerializer<ImageCacheEntry, CachedImage> getInstance(
      Injectable injector) {
    return new AbstractStreamReader<ImageCacheEntry, CachedImage>() {
      @Override
      public void writeValue(ImageCacheEntry key, CachedImage value, OutputStream out) {
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
      }

      @Override
      public CachedImage readValue(ImageCacheEntry key, InputStream in) {
        return fromBitmap(BitmapFactory.decodeStream(in));
      }

      @Override
      public CachedImage decodeBytes(ImageCacheEntry key, byte[] data) {
        return fromBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
      }
    };
  }

  private static CachedImage fromBitmap(Bitmap bitmap) {
    // BitmapFactory returns null for data it cannot decode; that null is passed on instead of
    // being wrapped.
    return bitmap == null ? null : CachedImage.fromBitmap(bitmap);
  }
}
