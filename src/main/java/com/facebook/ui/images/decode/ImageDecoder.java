/*
 * Decodes bitmaps from image sources or attachments, downsamples them toward a requested size, and
 * can rotate or mirror them by the source's orientation value. decode does the core work. It reads
 * the source's bounds only when a target dimension is given, turns them into an inSampleSize with
 * computeSampleSize, decodes, and then passes the bitmap to applyOrientation. decodeAttachment
 * first maps an attachment to a file or byte-array source. getInstance builds one process-wide
 * instance lazily, inside the injector's singleton and context scopes.
 */
package com.facebook.ui.images.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.ui.images.base.ByteArrayImageSource;
import com.facebook.ui.images.base.FileImageSource;
import com.facebook.ui.images.base.ImageSource;
import com.facebook.ui.images.cache.DownsampleMode;
import com.facebook.ui.media.attachments.Attachment;
import com.facebook.ui.media.attachments.Scheme;

import java.io.File;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

public class ImageDecoder
{
  private static final Class<?> TAG = ImageDecoder.class;
  /**
   * Lazily created shared instance, read and written only under the class lock in getInstance.
   */
  private static ImageDecoder instance;
  /**
   * Used only to read the display size when a target dimension is -2.
   */
  private final Context context;
  
  @Inject
  public ImageDecoder(Context context)
  {
    this.context = context;
  }
  
  /**
   * Returns the inSampleSize for the chosen mode. Take a 4000x3000 image and a 1000x1000 target.
   * MemoryUsagePowerOfTwo compares 48,000,000 bytes against a 6,800,000 budget and halves twice,
   * giving 4. MaxScaleNonPowerOfTwo gives 4 and MinScaleNonPowerOfTwo gives 3. Any other mode
   * returns 1.
   */
  private int computeSampleSize(int targetWidth, int targetHeight, int imageWidth, int imageHeight, DownsampleMode downsampleMode)
  {
    // -2 stands for the screen size, -1 for the image's own size.
    if (targetHeight == -2) {
      targetHeight = context.getResources().getDisplayMetrics().heightPixels;
    } else if (targetHeight == -1) {
      targetHeight = imageHeight;
    }
    if (targetWidth == -2) {
      targetWidth = context.getResources().getDisplayMetrics().widthPixels;
    } else if (targetWidth == -1) {
      targetWidth = imageWidth;
    }
    int sampleSize = 1;
    switch (downsampleMode)
    {
    case MemoryUsagePowerOfTwo:
      {
        // Assumes 4 bytes per pixel. The budget is 1.7 times the target area, and each doubling of
        // the sample size divides the pixel count, and so the byte estimate, by 4.
        int imageBytes = 4 * (imageHeight * imageWidth);
        int maxBytes = 4 * (targetWidth * (targetHeight * 17)) / 10;
        while (imageBytes > maxBytes)
        {
          sampleSize *= 2;
          imageBytes /= 4;
        }
        break;
      }
    case MaxScaleNonPowerOfTwo:
      // Floor division gives 0 when the image is smaller than the target in that dimension;
      // BitmapFactory treats sample sizes below 1 as 1.
      return (int)Math.max(Math.floor((double)imageWidth / targetWidth), Math.floor((double)imageHeight / targetHeight));
    case MinScaleNonPowerOfTwo:
      return (int)Math.min(Math.floor((double)imageWidth / targetWidth), Math.floor((double)imageHeight / targetHeight));
    default:
      break;
    }
    return sampleSize;
  }
  
  /**
   * Returns the bitmap unchanged for orientation 0 or 1. Otherwise it returns a transformed copy
   * and recycles the input if the copy is a different object, so callers must not use the passed
   * bitmap afterwards. For example, 5 is flipped horizontally and then rotated 270 degrees.
   * Unhandled values get an identity matrix but still go through createBitmap.
   */
  private static Bitmap applyOrientation(Bitmap bitmap, int orientation)
  {
    if ((orientation == 0) || (orientation == 1)) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    // Mirrored orientations are flipped horizontally first and then handled as their rotated
    // counterpart.
    if (orientation == 2) {
      matrix.postScale(-1.0F, 1.0F);
      orientation = 1;
    } else if (orientation == 4) {
      matrix.postScale(-1.0F, 1.0F);
      orientation = 3;
    } else if (orientation == 7) {
      matrix.postScale(-1.0F, 1.0F);
      orientation = 6;
    } else if (orientation == 5) {
      matrix.postScale(-1.0F, 1.0F);
      orientation = 8;
    }
    // Because postScale runs before postRotate, the flip is applied before the rotation.
    if (orientation == 3) {
      matrix.postRotate(180.0F);
    } else if (orientation == 6) {
      matrix.postRotate(90.0F);
    } else if (orientation == 8) {
      matrix.postRotate(270.0F);
    }
    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    if (rotated != bitmap) {
      bitmap.recycle();
    }
    return rotated;
  }
  
  /**
   * Builds the instance once under the class lock. It enters the Singleton scope and then the
   * context scope, and exits them in reverse order in finally blocks even if construction throws.
   * Later calls return the cached instance whatever injector they pass.
   */
  public static ImageDecoder getInstance(Injectable injector)
  {
    synchronized (ImageDecoder.class)
    {
      if (instance == null)
      {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try
          {
            instance = newInstance(injector.getApplicationInjector());
          }
          finally
          {
            contextScope.exit();
          }
        }
        finally
        {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }
  
  /**
   * FILE attachments are read from the media resource's URI path and CONTENT attachments from the
   * attachment URI; any other scheme throws a RuntimeException.
   */
  private static ImageSource createImageSource(Attachment attachment)
  {
    switch (attachment.getScheme())
    {
    case FILE: 
      return new FileImageSource(new File(attachment.getMediaResource().getUri().getPath()));
    case CONTENT: 
      return new ByteArrayImageSource(attachment.getUri());
    default: 
      throw new RuntimeException("unexpected scheme: " + attachment.getScheme());
    }
  }
  
  private static ImageDecoder newInstance(Injectable injector)
  {
    return new ImageDecoder(injector.getInstance(Context.class));
  }
  
  public final Bitmap decode(ImageSource imageSource, int width, int height, DownsampleMode downsampleMode, OrientationMode orientationMode)
  {
    int sampleSize;
    // When both dimensions are -1 the bounds read is skipped; if only one is -1, computeSampleSize
    // maps it to the image's own size.
    if ((width == -1) && (height == -1)) {
      sampleSize = 1;
    } else {
      Options boundsOptions = imageSource.getBoundsOptions();
      sampleSize = computeSampleSize(width, height, boundsOptions.outWidth, boundsOptions.outHeight, downsampleMode);
    }
    Options options = new Options();
    options.inSampleSize = sampleSize;
    options.inInputShareable = true;
    Bitmap bitmap = imageSource.decode(options);
    // A null decode is returned as is, with no orientation step.
    if (bitmap == null) {
      return null;
    }
    if (orientationMode == OrientationMode.APPLY_ORIENTATION) {
      return applyOrientation(bitmap, imageSource.getOrientation());
    }
    return bitmap;
  }
  
  /**
   * Returns null when decoding yields no bitmap; unsupported schemes throw before any decoding
   * starts.
   */
  @Nullable
  public final Bitmap decodeAttachment(Attachment attachment, int width, int height, DownsampleMode downsampleMode, OrientationMode orientationMode)
  {
    return decode(createImageSource(attachment), width, height, downsampleMode, orientationMode);
  }
}
