/*
 * Shows one gallery page: a UrlImage that loads the photo's screennail, with the cached thumbnail
 * or a dark placeholder shown in the meantime. configureImages registers a PhotoDownloadListener
 * and a PhotoModeListener. The download callback marks the view loaded, runs any pending ready
 * action, and completes the bitmap future when the result is a BitmapDrawable. The mode listener
 * applies an OrientedPhoto's rotation once the image loads. getBitmap answers at once from the
 * drawable already shown, and otherwise returns the future.
 */
package com.facebook.photos.photogallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.Drawables;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.photos.BasePhoto;
import com.facebook.photos.base.photos.PhotoSize;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.widget.CustomFrameLayout;
import com.facebook.widget.images.UrlImage;
import com.facebook.widget.images.zoomableimageview.ZoomableImageView;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class PhotoItemView<T extends BasePhoto> extends CustomFrameLayout {

    /**
     * Completed by a download that yields a BitmapDrawable; a download with any other drawable
     * leaves it pending.
     */
    private SettableFuture<Bitmap> bitmapFuture;
    private ImageCache imageCache;
    /**
     * Held until loaded is also true, then run once and cleared.
     */
    private Runnable readyAction;
    BasePhoto photo;
    UrlImage urlImage;
    private boolean hasScreennail;
    private boolean loaded;

    public PhotoItemView(Context context, T photo)
    {
        super(context, null);
        setContentView(LayoutResourceIds.photo_view);
        this.photo = photo;
        urlImage = (UrlImage)getView(IdRes.photo);
        imageCache = FbInjector.get(getContext()).getInstance(ImageCache.class);
        bitmapFuture = SettableFuture.create();
        configureImages();
    }

    final void onDrawableLoaded(Drawable d)
    {
        loaded = true;
        runReadyCallback();
        if ((d instanceof BitmapDrawable))
        {
            bitmapFuture.set(((BitmapDrawable)d).getBitmap());
        }
    }

    private void runReadyCallback()
    {
        // Whichever of setOnReadyAction or onDrawableLoaded comes second runs the action. For
        // example, an action set before the download is stored, and the download callback then
        // runs it once.
        if ((loaded) && (readyAction != null)) {
            readyAction.run();
            readyAction = null;
        }
    }

    public final void configureImages()
    {
        CachedImage thumbnailBitmap = null;
        // Resets any rotation PhotoModeListener applied for an earlier load before new params are
        // set.
        getZoomableImageView().setRotation(0);
        ImageParams thumbnailImageParams = photo.createImageRequest(PhotoSize.THUMBNAIL);
        ImageParams screennailImageParams = photo.createImageRequest(PhotoSize.SCREENNAIL);
        if (thumbnailImageParams != null)
            thumbnailBitmap = (CachedImage)imageCache.get(thumbnailImageParams.getCacheKey());
        // A missing thumbnail request or a cache miss falls through to the centred placeholder
        // drawable.
        if (thumbnailBitmap != null)
        {
            // MATRIX hands placement of the cached thumbnail to the image matrix, while the
            // fallback placeholder uses CENTER, which shows it unscaled.
            urlImage.setPlaceHolderScaleType(ImageView.ScaleType.MATRIX);
            urlImage.setPlaceholderImageParams(thumbnailImageParams);
        } else
        {
            urlImage.setPlaceHolderScaleType(ImageView.ScaleType.CENTER);
            urlImage.setPlaceHolderResourceId(Drawables.photo_placeholder_dark);
        }
        // A fresh download listener is needed on each call because the previous one unregisters
        // itself after its first download.
        urlImage.setOnImageDownloadListener(new PhotoDownloadListener(this));
        urlImage.setOnModeChangedListener(new PhotoModeListener(this));
        urlImage.setImageParams(screennailImageParams);
        hasScreennail = screennailImageParams != null;
    }

    public ListenableFuture<Bitmap> getBitmap()
    {
        // Prefers the bitmap already on screen; otherwise the caller waits on the future, which
        // stays pending until a bitmap download finishes.
        Bitmap bitmap = getCachedBitmap();
        if (bitmap != null)
        {
            return Futures.immediateFuture(bitmap);
        } else
        {
            return bitmapFuture;
        }
    }

    public Bitmap getCachedBitmap()
    {
        Drawable d = getUrlImage().getImageDrawable();
        if ((d instanceof BitmapDrawable))
        {
            return ((BitmapDrawable)d).getBitmap();
        } else
        {
            return null;
        }
    }

    public T getPhoto()
    {
        return (T) photo;
    }

    public UrlImage getUrlImage()
    {
        return urlImage;
    }

    public ZoomableImageView getZoomableImageView()
    {
        // Assumes the UrlImage's image view is a ZoomableImageView; rotation, offset and the zoom
        // reset in GalleryPageChangeListener all go through this cast.
        return (ZoomableImageView)urlImage.getImageView();
    }

    public final void setOnReadyAction(Runnable runnable)
    {
        readyAction = runnable;
        // Checking now makes an action set after loading run immediately.
        runReadyCallback();
    }

    public void setPhotoOffset(float f)
    {
        getZoomableImageView().setPhotoOffset(f);
    }

    public final boolean isLoaded()
    {
        return loaded;
    }
}
