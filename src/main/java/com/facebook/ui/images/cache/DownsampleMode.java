package com.facebook.ui.images.cache;

/**
 * How ImageDecoder picks the sample size an image is decoded at.
 */
public enum DownsampleMode {
  /** Halves the image until it fits a memory budget of the target size. */
  MemoryUsagePowerOfTwo,
  /** The larger of the image-to-target ratios, rounded down. */
  MaxScaleNonPowerOfTwo,
  /** The smaller of the image-to-target ratios, rounded down. */
  MinScaleNonPowerOfTwo
}
