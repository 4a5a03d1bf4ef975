/*
 * An immutable decode target built through its Builder. Width and height start at -1 and are set
 * together by setDimensions. The thumbnail and screennail flags start false and are independent,
 * so a spec may have both or neither. build copies the builder's current values, so one builder
 * can make several specs.
 */
package com.facebook.ui.images.cache;

/**
 * The size an image is decoded at for the cache; -1 keeps the image's own size. A spec also says
 * whether the image is a grid thumbnail or a screen-sized screennail.
 */
public final class ImageCacheSpec {
  private final int width;
  private final int height;
  private final boolean thumbnail;
  private final boolean screennail;

  private ImageCacheSpec(Builder builder) {
    this.width = builder.width;
    this.height = builder.height;
    this.thumbnail = builder.thumbnail;
    this.screennail = builder.screennail;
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

  public boolean isThumbnail() {
    return thumbnail;
  }

  public boolean isScreennail() {
    return screennail;
  }

  public static final class Builder {
    private int width = -1;
    private int height = -1;
    private boolean thumbnail;
    private boolean screennail;

    public Builder setThumbnail(boolean thumbnail) {
      this.thumbnail = thumbnail;
      return this;
    }

    public Builder setScreennail(boolean screennail) {
      this.screennail = screennail;
      return this;
    }

    /**
     * Both sides are set at once and not checked, so zero or negative values pass through as
     * given.
     */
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
