/*
 * Unchecked exception thrown when a file holds no decodable image; ImageResizer wraps it in its
 * checked exception.
 */
package com.facebook.bitmaps;

/**
 * A bitmap could not be decoded: the data is no image.
 */
public class BitmapDecodeException extends RuntimeException {
  public BitmapDecodeException(String message, Throwable cause) {
    super(message, cause);
  }
}
