package com.facebook;

/**
 * The dimensions the code reads, under the names of com.facebook.R.dimen.
 */
public final class Dimens {
  public static final int in_app_notification_font_size_dp = R.dimen.in_app_notification_font_size_dp;
  public static final int publisher_height_with_offset = R.dimen.publisher_height_with_offset;

  private Dimens() {
  }
}
