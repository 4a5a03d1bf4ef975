/*
 * Unchecked exception carrying the IOException when BitmapDecoder cannot open or read a file.
 */
package com.facebook.bitmaps;

/**
 * A bitmap could not be decoded: its file could not be read.
 */
public class BitmapIOException extends RuntimeException {
  public BitmapIOException(String message, Throwable cause) {
    super(message, cause);
  }
}
