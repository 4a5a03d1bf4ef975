/*
 * Collects ResizeConfig settings. The defaults are a 1.0 aspect ratio, width and height fractions
 * of 0.15, and DEFAULT crop mode. Each setter returns the builder for chaining.
 */
package com.facebook.ui.images.transform;

public final class ResizeConfigBuilder {
  private float aspectRatio = 1.0f;
  private float widthFraction = 0.15f;
  private float heightFraction = 0.15f;
  private int maxWidth = 60;
  private int maxHeight = 60;
  private CropMode cropMode = CropMode.DEFAULT;

  public final ResizeConfigBuilder setAspectRatio(float rAspectRatio) {
    this.aspectRatio = rAspectRatio;
    return this;
  }

  public final float getAspectRatio() {
    return aspectRatio;
  }

  public final ResizeConfigBuilder setWidthFraction(float rWidthFraction) {
    this.widthFraction = rWidthFraction;
    return this;
  }

  public final float getWidthFraction() {
    return widthFraction;
  }

  public final ResizeConfigBuilder setHeightFraction(float rHeightFraction) {
    this.heightFraction = rHeightFraction;
    return this;
  }

  public final float getHeightFraction() {
    return heightFraction;
  }

  public final ResizeConfigBuilder setCropMode(CropMode rCropMode) {
    this.cropMode = rCropMode;
    return this;
  }

  public final CropMode getCropMode() {
    return cropMode;
  }

  /**
   * Throws IllegalArgumentException if a fraction lies outside 0 to 1, and NullPointerException
   * for a null crop mode, because ResizeConfig's constructor checks these. The aspect ratio is not
   * checked.
   */
  public final ResizeConfig build() {
    return new ResizeConfig(this);
  }
}
