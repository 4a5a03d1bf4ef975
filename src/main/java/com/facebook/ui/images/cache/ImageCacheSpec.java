package com.facebook.ui.images.cache;

/**
 * The size an image is decoded at for the cache; -1 keeps the image's own size.
 */
public final class ImageCacheSpec {
  private final int width;
  private final int height;

  private ImageCacheSpec(Builder builder) {
    this.width = builder.width;
    this.height = builder.height;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public static final class Builder {
    private int width = -1;
    private int height = -1;

    public Builder setDimensions(int width, int height) {
      this.width = width;
      this.height = height;
      return this;
    }

    public ImageCacheSpec build() {
      return new ImageCacheSpec(this);
    }
  }
}
