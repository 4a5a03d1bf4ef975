/*
 * Mirrors five string resource ids from R.string, for contact picker sections, presence labels and
 * an error dialog title.
 */
package com.facebook;

/**
 * The string resources the contact picker reads, under the names of com.facebook.R.string.
 */
public final class StringRes {
  public static final int favorites_section_title = R.string.favorites_section_title;
  public static final int orca_new_messenger_contact_status =
      R.string.orca_new_messenger_contact_status;
  /**
   * These two ids also appear in StringResources. Both copies point at the same R.string entries,
   * so they always hold equal values.
   */
  public static final int presence_active_now = R.string.presence_active_now;
  public static final int presence_mobile = R.string.presence_mobile;

  public static final int app_error_dialog_title = R.string.app_error_dialog_title;

  private StringRes() {
  }
}
