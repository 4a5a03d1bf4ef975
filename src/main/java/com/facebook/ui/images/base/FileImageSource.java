/*
 * Reads an image from a file on disk. Orientation comes from the Exif orientation tag through
 * ExifInterface, and falls back to normal when the tag is absent. Decoding and the bounds probe
 * each open a new stream and pass its file descriptor to BitmapDecoder. Any IOException leaves
 * these methods unwrapped, through rethrow, even though none of them declares it.
 */
package com.facebook.ui.images.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.facebook.bitmaps.BitmapDecoder;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileImageSource extends ImageSource {
  private final File file;

  public FileImageSource(File file) {
    this.file = file;
  }

  @Override
  public final int getOrientation() {
    try {
        return new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
        throw FileImageSource.<RuntimeException>rethrow(e);
    }
  }

  @Override
  public final Bitmap decode(BitmapFactory.Options options) {
    FileInputStream in;
    try {
      in = new FileInputStream(file);
      try {
        return BitmapDecoder.decodeFileDescriptor(in.getFD(), options);
      } finally {
        // Runs whether decoding returns or throws, and only after decoding has finished reading
        // from the descriptor.
        Closeables.closeQuietly(in);
      }
    } catch (IOException e) {
      throw FileImageSource.<RuntimeException>rethrow(e);
    }
  }

  @Override
  public final BitmapFactory.Options getBoundsOptions() {
    FileInputStream in;
    try {
      in = new FileInputStream(file);
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapDecoder.decodeFileDescriptor(in.getFD(), options);
        return options;
      } finally {
        Closeables.closeQuietly(in);
      }
    } catch (IOException e) {
      throw FileImageSource.<RuntimeException>rethrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged; callers write throw
    // rethrow(e) so the method visibly ends there.
    throw (T) thrown;
  }
}
