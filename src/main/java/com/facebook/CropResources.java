/*
 * Mirrors eight colour resource ids from R.color: four for cropping, the primary colour and
 * presence text, and four for photo tagging.
 */
package com.facebook;

/**
 * The colours the contact picker and the crop screen read, under the names of com.facebook.R.color.
 */
public final class CropResources {
  /**
   * These are colour resource ids, not ARGB values. Resolve them through Resources or a Context
   * before painting, or the id number itself would be drawn as a colour.
   */
  public static final int crop_blackout_color = R.color.crop_blackout_color;
  public static final int crop_corner_color = R.color.crop_corner_color;
  public static final int orca_neue_primary = R.color.orca_neue_primary;
  public static final int neue_presence_text_color = R.color.neue_presence_text_color;

  // Photos: the tag typeahead, the tag bubble and the face vignette
  public static final int tag_typeahead_hint_focused = R.color.tag_typeahead_hint_focused;
  public static final int tag_typeahead_hint_not_focused = R.color.tag_typeahead_hint_not_focused;
  public static final int tag_bubble_background = R.color.tag_bubble_background;
  public static final int vignette_overlay = R.color.vignette_overlay;

  private CropResources() {
  }
}
