package com.facebook.ui.images.transform;

/**
 * A mode that describes the scaling to do for ScaleTransforms.
 * It may be used to signal that we allow upscaling to fit bounds, or should only downscale if needed
 */
public enum ScaleMode {
  /**
   * Shrink only when the leading side exceeds its limit.
   */
  DOWNSCALE,
  /**
   * Grow only when the leading side is below its limit.
   */
  UPSCALE
}
