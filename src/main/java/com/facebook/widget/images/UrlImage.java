/*
 * Shows an image fetched through ImageFetchCoordinator in an ImageView that fills this frame.
 * Meanwhile it shows a placeholder drawable and, optionally, a second fetched image as an interim
 * placeholder. Each setImageParams call resets the view to the placeholder and starts fetches
 * whose callbacks run on the UI-thread executor. A result is applied only if its request is still
 * the current one. Optional listeners hear of mode changes and of each finished load.
 */
package com.facebook.widget.images;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.common.executors.ForUiThread;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.FbInjector;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.fetch.ImageFetchCoordinator;
import com.facebook.ui.images.fetch.ImageParams;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * Shows the image that its params describe, loaded in the background, and a placeholder (a
 * drawable, or another image such as a cached thumbnail) until it is there.
 */
public class UrlImage extends FrameLayout {
  private static final Class<?> TAG = UrlImage.class;

  /** The params of no image: the placeholder stays. */
  public static final ImageParams NO_IMAGE_PARAMS = null;

  private final ImageView imageView;
  /**
   * The ImageView's default scale type, captured at construction and used for loaded images; the
   * placeholder scale type starts equal to it.
   */
  private final ImageView.ScaleType imageScaleType;
  private ImageView.ScaleType placeholderScaleType;
  private Drawable placeholder;
  /**
   * Also serves as the staleness token: callbacks compare the current value against their own
   * request by identity.
   */
  @Nullable private ImageParams imageParams;
  @Nullable private ImageParams placeholderImageParams;
  @Nullable private ImageDownloadListener downloadListener;
  @Nullable private OnModeChangedListener modeListener;
  /**
   * Starts as PLACEHOLDER, so the first showPlaceholder notifies nobody.
   */
  private ImageMode mode = ImageMode.PLACEHOLDER;

  public UrlImage(Context context) {
    this(context, null);
  }

  public UrlImage(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 0);
  }

  public UrlImage(Context context, AttributeSet attrs, int defStyle, int styleRes) {
    super(context, attrs, defStyle, styleRes);
    imageView = createImageView(context);
    imageScaleType = imageView.getScaleType();
    placeholderScaleType = imageScaleType;
    addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  /** The view the image is shown in; a subclass may give its own kind. */
  protected ImageView createImageView(Context context) {
    return new ImageView(context);
  }

  public void setImageParams(Uri uri) {
    setImageParams(ImageParams.newBuilder(uri).build());
  }

  public void setImageParams(@Nullable final ImageParams params) {
    // Assigned before showPlaceholder, which reads it to decide whether to fetch the placeholder
    // image and to record which request that fetch belongs to.
    imageParams = params;
    showPlaceholder();
    if (params != null) {
      load(params, new FutureCallback<CachedImage>() {
        @Override
        public void onSuccess(CachedImage image) {
          // Drops stale results by identity: after setImageParams(A) and then setImageParams(B),
          // A's late result finds B here and is ignored.
          if (imageParams == params) {
            show(image, imageScaleType);
            setMode(ImageMode.LOADED_IMAGE);
            if (downloadListener != null) {
              downloadListener.onImageDownloaded(imageView.getDrawable());
            }
          }
        }

        @Override
        public void onFailure(Throwable t) {
          // A failure is only logged; the placeholder and PLACEHOLDER mode stay.
          DebugLog.warn(TAG, "Cannot load " + params.getUri(), t);
        }
      });
    }
  }

  private void showPlaceholder() {
    imageView.setScaleType(placeholderScaleType);
    imageView.setImageDrawable(placeholder);
    setMode(ImageMode.PLACEHOLDER);
    final ImageParams requested = imageParams;
    final ImageParams placeholderParams = placeholderImageParams;
    if (requested != null && placeholderParams != null) {
      load(placeholderParams, new FutureCallback<CachedImage>() {
        @Override
        public void onSuccess(CachedImage image) {
          // Applied only while the view still waits for the same request, so a placeholder that
          // arrives after the real image never covers it.
          if (mode == ImageMode.PLACEHOLDER && imageParams == requested) {
            show(image, placeholderScaleType);
          }
        }

        @Override
        public void onFailure(Throwable t) {
          DebugLog.warn(TAG, "Cannot load the placeholder " + placeholderParams.getUri(), t);
        }
      });
    }
  }

  private void load(ImageParams params, FutureCallback<CachedImage> callback) {
    FbInjector injector = FbInjector.get(getContext());
    // The coordinator and the UI-thread executor are looked up from the injector on each load, and
    // the callback runs on that executor.
    Futures.addCallback(injector.getInstance(ImageFetchCoordinator.class).fetch(params),
        callback, injector.getInstance(Executor.class, ForUiThread.class));
  }

  private void show(CachedImage image, ImageView.ScaleType scaleType) {
    imageView.setScaleType(scaleType);
    // Wrapped with this view's resources so the bitmap is scaled for the screen density.
    imageView.setImageDrawable(new BitmapDrawable(getResources(), image.getBitmap()));
  }

  private void setMode(ImageMode newMode) {
    // Listeners hear only real changes, never a repeat of the current mode.
    if (mode != newMode) {
      mode = newMode;
      if (modeListener != null) {
        modeListener.onModeChanged(newMode);
      }
    }
  }

  public void setPlaceHolderDrawable(Drawable drawable) {
    placeholder = drawable;
    // Outside placeholder mode the new drawable is only stored and shows at the next reset; in
    // placeholder mode it replaces whatever is shown, even a loaded placeholder image.
    if (mode == ImageMode.PLACEHOLDER) {
      imageView.setImageDrawable(drawable);
    }
  }

  public void setPlaceHolderResourceId(int resourceId) {
    setPlaceHolderDrawable(getResources().getDrawable(resourceId, getContext().getTheme()));
  }

  public void setPlaceHolderScaleType(ImageView.ScaleType scaleType) {
    placeholderScaleType = scaleType;
    if (mode == ImageMode.PLACEHOLDER) {
      imageView.setScaleType(scaleType);
    }
  }

  /** An image to show in place of the placeholder drawable while the image loads. */
  public void setPlaceholderImageParams(@Nullable ImageParams params) {
    // Only stored; it takes effect at the next setImageParams call.
    placeholderImageParams = params;
  }

  public void setOnImageDownloadListener(@Nullable ImageDownloadListener listener) {
    downloadListener = listener;
  }

  public void setOnModeChangedListener(@Nullable OnModeChangedListener listener) {
    modeListener = listener;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public Drawable getImageDrawable() {
    return imageView.getDrawable();
  }
}
