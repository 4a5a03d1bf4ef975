/*
 * Unchecked exception wrapping the OutOfMemoryError raised while BitmapDecoder decodes a file.
 */
package com.facebook.bitmaps;

/**
 * A bitmap could not be decoded: memory ran out.
 */
public class BitmapOutOfMemoryException extends RuntimeException {
  public BitmapOutOfMemoryException(String message, Throwable cause) {
    super(message, cause);
  }
}
