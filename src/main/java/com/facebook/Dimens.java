/*
 * Mirrors seventeen dimension ids from R.dimen for scroll bars, notifications, the publisher,
 * photo picking and tagging, and the NUX text.
 */
package com.facebook;

/**
 * The dimensions the code reads, under the names of com.facebook.R.dimen.
 */
public final class Dimens {
  /**
   * Each field is a resource id, not a length. Resources.getDimension or getDimensionPixelSize
   * turns it into pixels for the current screen density, so the same id can give different numbers
   * on different devices.
   */
  public static final int in_app_notification_font_size_dp = R.dimen.in_app_notification_font_size_dp;
  public static final int publisher_height_with_offset = R.dimen.publisher_height_with_offset;
  public static final int default_scrollbar_width = R.dimen.default_scrollbar_width;
  public static final int default_right_padding = R.dimen.default_right_padding;

  // Photos: the picker grid, the gallery page and the tag bubbles
  public static final int multipicker_grid_size = R.dimen.multipicker_grid_size;
  public static final int production_gallery_photo_offset = R.dimen.production_gallery_photo_offset;
  public static final int production_gallery_footer_height = R.dimen.production_gallery_footer_height;
  public static final int tag_remove_button_size = R.dimen.tag_remove_button_size;
  public static final int tag_touch_target_padding = R.dimen.tag_touch_target_padding;
  public static final int tag_typeahead_bubble_arrow_length = R.dimen.tag_typeahead_bubble_arrow_length;
  public static final int tag_padding = R.dimen.tag_padding;
  public static final int tag_typeahead_side_margin = R.dimen.tag_typeahead_side_margin;
  public static final int tag_typeahead_max_width = R.dimen.tag_typeahead_max_width;
  // The NUX (messenger/neue/nux).
  public static final int neue_nux_title_text_size = R.dimen.neue_nux_title_text_size;
  public static final int neue_nux_title_text_size_small = R.dimen.neue_nux_title_text_size_small;
  public static final int neue_nux_desc_text_size = R.dimen.neue_nux_desc_text_size;
  public static final int neue_nux_desc_text_size_small = R.dimen.neue_nux_desc_text_size_small;

  /**
   * Private so the class serves only as a holder of ids.
   */
  private Dimens() {
  }
}
