/*
 * Serves an encoded image held in memory: orientation is read from the Exif data inside the bytes,
 * and both full decoding and the bounds-only probe pass the whole array, with its full length, to
 * BitmapDecoder.
 */
package com.facebook.ui.images.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.bitmaps.BitmapDecoder;
import com.facebook.common.util.ExifUtil;

public final class ByteArrayImageSource extends ImageSource {
  private final byte[] bytes;

  public ByteArrayImageSource(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public final int getOrientation() {
    return ExifUtil.getOrientation(bytes);
  }

  @Override
  public final Bitmap decode(BitmapFactory.Options options) {
    return BitmapDecoder.decodeByteArray(bytes, bytes.length, options);
  }

  @Override
  public final BitmapFactory.Options getBoundsOptions() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this call only fills the size fields of options; its result is
    // discarded and the options are returned.
    BitmapDecoder.decodeByteArray(bytes, bytes.length, options);
    return options;
  }
}
