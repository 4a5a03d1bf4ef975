package com.facebook;

/**
 * The dimensions the code reads, under the names of com.facebook.R.dimen.
 */
public final class Dimens {
  public static final int in_app_notification_font_size_dp = R.dimen.in_app_notification_font_size_dp;
  public static final int publisher_height_with_offset = R.dimen.publisher_height_with_offset;
  public static final int default_scrollbar_width = R.dimen.default_scrollbar_width;
  public static final int default_right_padding = R.dimen.default_right_padding;

  // The NUX (messenger/neue/nux).
  public static final int neue_nux_title_text_size = R.dimen.neue_nux_title_text_size;
  public static final int neue_nux_title_text_size_small = R.dimen.neue_nux_title_text_size_small;
  public static final int neue_nux_desc_text_size = R.dimen.neue_nux_desc_text_size;
  public static final int neue_nux_desc_text_size_small = R.dimen.neue_nux_desc_text_size_small;

  private Dimens() {
  }
}
