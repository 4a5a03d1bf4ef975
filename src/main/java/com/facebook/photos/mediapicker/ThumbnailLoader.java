/*
 * Produces grid thumbnails for media items, checking an image cache first and decoding otherwise.
 * Cropped photos go through the crop loader, other photos through the resizer or through a sampled
 * decode plus rotation, and videos through the media store's thumbnail. A decoded bitmap is put in
 * the cache under a key built from the item's path and its crop or rotation, then handed to the
 * ThumbnailHolder. requestThumbnail is the entry point: it runs loads one at a time on this
 * instance and skips holders whose bitmap is still held. Out-of-memory failures trim memory and
 * leave the holder unmarked, while decode, I/O and resize failures mark it as attempted.
 */
package com.facebook.photos.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.facebook.Dimens;
import com.facebook.bitmaps.BitmapDecodeException;
import com.facebook.bitmaps.BitmapDecoder;
import com.facebook.bitmaps.BitmapIOException;
import com.facebook.bitmaps.BitmapOutOfMemoryException;
import com.facebook.bitmaps.ImageResizer;
import com.facebook.cache.TrimmableRegistry;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.photos.base.data.CropInfo;
import com.facebook.photos.base.media.PhotoItem;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.photos.PhotoSize;
import com.facebook.photos.crop.CropBitmapLoader;
import com.facebook.photos.mediapicker.purgeable.PurgeableBitmapsGate;
import com.facebook.ui.images.cache.CacheRequest;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.ImageCache;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.inject.Inject;

public final class ThumbnailLoader {
    /**
     * Appended to the cache key text for cropped photos and for videos.
     */
    private static String cacheKeyPrefix = "GridImageThumbnails";
    private MediaStoreThumbnails bitmapSource;
    private Context context;
    private int gridHeight;
    private int gridWidth;
    private ImageCache imageCache;
    private ImageResizer imageResizer;
    private LocalPhoto localPhoto;
    /**
     * Comes from the gate at construction; without a gate the sampled-decode path is used.
     */
    private boolean useResizer;

    @Inject
    public ThumbnailLoader(Context context, MediaStoreThumbnails bitmapSource, ImageCache imageCache, ImageResizer imageResizer, @Nullable PurgeableBitmapsGate resizerGate) {
        this.bitmapSource = bitmapSource;
        this.context = context;
        this.imageCache = imageCache;
        this.imageResizer = imageResizer;
        this.useResizer = resizerGate != null ? resizerGate.isEnabled() : false;
        // Both dimensions read the same resource, so thumbnails are fitted into a square box.
        this.gridWidth = context.getResources().getDimensionPixelSize(Dimens.multipicker_grid_size);
        this.gridHeight = context.getResources().getDimensionPixelSize(Dimens.multipicker_grid_size);
        // A single LocalPhoto is shared by every key computation. keyFor changes it, and keyFor is
        // reached only under the lock in requestThumbnail.
        this.localPhoto = new LocalPhoto();
    }

    /**
     * Rotates about the centre into a new filtered bitmap, and a rotation of zero returns the
     * original unchanged; for example, rotating a 400x300 bitmap by 90 gives a 300x400 bitmap.
     */
    private static Bitmap rotateBitmap(Bitmap original, int rotation) {
        Bitmap rotated = original;
        if (rotation != 0) {
            Matrix transform = new Matrix();
            transform.setRotate((float) rotation, ((float) original.getWidth()) / 2.0f, ((float) original.getHeight()) / 2.0f);
            return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), transform, true);
        }
        return rotated;
    }

    public static ThumbnailLoader create(Injectable injectable) {
        return createFromInjector(injectable);
    }

    /**
     * The key text is the crop info's string followed by the prefix, so differently cropped copies
     * of one file are cached separately.
     */
    private static CacheRequest cacheKeyFor(Uri uri, CropInfo cropInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(cropInfo.toString()).append(cacheKeyPrefix);
        return new CacheRequest(uri, CacheRequest.DEFAULT_TYPE, sb.toString());
    }

    private static ThumbnailLoader createFromInjector(Injectable injector) {
        return new ThumbnailLoader((Context) injector.getInstance(Context.class), (MediaStoreThumbnails) MediaStoreThumbnails.getInstance(), (ImageCache) injector.getInstance(ImageCache.class), (ImageResizer) injector.getInstance(ImageResizer.class), (PurgeableBitmapsGate) PurgeableBitmapsGate.fromModule(injector));
    }

    /**
     * Cropped photos are keyed on their crop info. Uncropped photos use LocalPhoto's
     * thumbnail-request key for their path and rotation. Videos are keyed on the bare URI with the
     * prefix.
     */
    private CacheRequest keyFor(ThumbnailHolder holder) {
        CacheRequest cacheKey;
        Uri uri = Uri.parse(holder.getItem().getFilePath());
        if (holder.getItem().getType() == MediaType.PHOTO) {
            PhotoItem photo = (PhotoItem) holder.getItem();
            if (photo.isCropped()) {
                return cacheKeyFor(uri, photo.getCropInfo());
            }
            LocalPhoto localPhoto = this.localPhoto;
            MediaItem item = holder.getItem();
            int rotationAngle = 0;
            if (item instanceof PhotoItem) {
                rotationAngle = ((PhotoItem) item).getRotation();
            }
            localPhoto.setFilePath(item.getFilePath());
            localPhoto.setOrientation(rotationAngle);
            cacheKey = localPhoto.createImageRequest(PhotoSize.THUMBNAIL).getCacheKey();
        } else {
            cacheKey = new CacheRequest(uri, CacheRequest.DEFAULT_TYPE, cacheKeyPrefix);
        }
        return cacheKey;
    }

    /**
     * Signals low memory to the shared trimmable registry so that cached memory can be released.
     */
    private void trimMemory() {
        TrimmableRegistry.getInstance(FbInjector.get(this.context)).onLowMemory();
    }

    private void loadThumbnail(ThumbnailHolder holder) {
        CacheRequest cacheKey = keyFor(holder);
        CachedImage cachedBitmap = null;
        try {
            // An OutOfMemoryError during the cache lookup trims memory, leaves cachedBitmap null
            // and falls through to decoding.
            cachedBitmap = (CachedImage) this.imageCache.get(cacheKey);
        } catch (OutOfMemoryError e) {
            trimMemory();
        }
        boolean isPhoto = holder.getItem().getType() == MediaType.PHOTO;
        if (cachedBitmap == null) {
            try {
                Bitmap thumbBitmap;
                BitmapFactory.Options opts;
                if (isPhoto) {
                    if (((PhotoItem) holder.getItem()).isCropped()) {
                        thumbBitmap = CropBitmapLoader.loadCroppedBitmap((PhotoItem) holder.getItem(), this.gridWidth, this.gridHeight);
                    } else if (this.useResizer) {
                        thumbBitmap = this.imageResizer.resize(holder.getItem().getFilePath(), ((PhotoItem) holder.getItem()).getRotation(), this.gridWidth, this.gridHeight);
                    } else {
                        thumbBitmap = rotateBitmap(BitmapDecoder.decodeSampled(holder.getItem().getFilePath(), this.gridWidth, this.gridHeight), ((PhotoItem) holder.getItem()).getRotation());
                    }
                } else {
                    // Video thumbnails come from the media store by id and are decoded at half
                    // width and height (inSampleSize 2) with dithering.
                    opts = new BitmapFactory.Options();
                    opts.inDither = true;
                    opts.inSampleSize = 2;
                    opts.inScaled = true;
                    thumbBitmap = this.bitmapSource.getThumbnail(this.context.getContentResolver(), holder.getItem().getId(), opts);
                }
                // A null result sets the holder's attempted flag and caches nothing.
                if (thumbBitmap == null) {
                    holder.markAttempted();
                } else {
                    cachedBitmap = CachedImage.fromBitmap(thumbBitmap);
                    try {
                        // If put throws IOException, the bitmap still reaches the holder below; it
                        // is only left uncached.
                        this.imageCache.put(cacheKey, cachedBitmap);
                    } catch (IOException e) {
                    }
                }
            } catch (BitmapOutOfMemoryException e) {
                // Memory failures trim memory without setting the attempted flag, so a later
                // request may decode again.
                trimMemory();
            } catch (BitmapDecodeException e) {
                holder.markAttempted();
            } catch (BitmapIOException e) {
                holder.markAttempted();
                e.printStackTrace();
            } catch (ImageResizer.ImageResizingException e) {
                holder.markAttempted();
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                trimMemory();
            }
        }
        // Covers both a cache hit and a fresh decode.
        if (cachedBitmap != null) {
            holder.setBitmap(cachedBitmap.getBitmap());
        }
    }

    final void clearCache() {
        this.imageCache.clear();
    }

    /**
     * Locks on this loader so loads, and the shared LocalPhoto, are used by one thread at a time.
     * A holder whose soft-referenced bitmap is still alive is skipped.
     */
    final void requestThumbnail(ThumbnailHolder holder) {
        synchronized (this) {
            if (!holder.hasBitmap()) {
                loadThumbnail(holder);
            }
        }
    }
}
