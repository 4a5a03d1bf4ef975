package com.facebook.photos.crop.layout;

/**
 * Thrown when a crop area is requested from CropImageLayout but the image bounds are unknown or the image matrix could not be inverted.
 */
public final class CropAreaException extends Exception {

  /**
   * Create a new CropAreaException.
   */
  public CropAreaException() {
    // This is a checked exception, but getCropArea hides it with @SneakyThrows, so the compiler
    // won't make callers handle it.
    super("Couldn't create crop area because the image bounds were null");
  }
}
