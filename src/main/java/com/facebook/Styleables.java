package com.facebook;

/**
 * The styleable attribute sets the views read, under the names of com.facebook.R.styleable.
 */
public final class Styleables {
  public static final int[] UserTileView = R.styleable.UserTileView;
  public static final int UserTileView_tileSize = R.styleable.UserTileView_tileSize;

  private Styleables() {
  }
}
