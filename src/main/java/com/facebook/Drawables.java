/*
 * Mirrors fifteen drawable ids from R.drawable, covering the camera, tiles and badges,
 * notifications, photos, the NUX and the home screen icons.
 */
package com.facebook;

/**
 * The drawables the code reads, under the names of com.facebook.R.drawable.
 */
public final class Drawables {
  /**
   * Each value is an id, not a Drawable. It can go straight to setImageResource or
   * setBackgroundResource, or through Resources or a Context to obtain the image object.
   */
  public static final int camera_focus_box = R.drawable.camera_focus_box;
  public static final int default_scrollbar = R.drawable.default_scrollbar;
  public static final int orca_anchorable_toast_background = R.drawable.orca_anchorable_toast_background;
  public static final int orca_default_email_tile = R.drawable.orca_default_email_tile;
  public static final int orca_default_user_tile = R.drawable.orca_default_user_tile;
  public static final int orca_notification_icon = R.drawable.orca_notification_icon;
  public static final int orca_tile_badge_facebook = R.drawable.orca_tile_badge_facebook;
  public static final int orca_tile_badge_messenger = R.drawable.orca_tile_badge_messenger;

  // Photos: the gallery placeholder, the face frame and the typeahead avatar
  public static final int photo_placeholder_dark = R.drawable.photo_placeholder_dark;
  public static final int chrome_facebox = R.drawable.chrome_facebox;
  public static final int no_avatar = R.drawable.no_avatar;
  // The phone confirmation (messenger/neue/nux).
  public static final int audience_only_me = R.drawable.audience_only_me;

  // The home screen (messenger/neue).
  public static final int orca_recents_icon = R.drawable.orca_recents_icon;
  public static final int orca_people_icon = R.drawable.orca_people_icon;
  public static final int orca_me_icon = R.drawable.orca_me_icon;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private Drawables() {
  }
}
