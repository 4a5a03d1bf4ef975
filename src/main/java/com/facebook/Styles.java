/*
 * Mirrors one style id from R.style; it refers to a style resource and holds no attribute values
 * itself.
 */
package com.facebook;

/**
 * The styles the code applies, under the names of com.facebook.R.style.
 */
public final class Styles {
  public static final int UserTileViewUrlImage = R.style.UserTileViewUrlImage;

  private Styles() {
  }
}
