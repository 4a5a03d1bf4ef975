package com.facebook;

/**
 * The view ids the code looks up, under the names of com.facebook.R.id.
 */
public final class IdRes {
  public static final int anchorable_toast_text = R.id.anchorable_toast_text;
  public static final int notification_dismiss_button = R.id.notification_dismiss_button;
  public static final int notification_snippet = R.id.notification_snippet;
  public static final int notification_title = R.id.notification_title;
  public static final int notification_user_tile = R.id.notification_user_tile;
  public static final int pull_to_refresh_action_container = R.id.pull_to_refresh_action_container;
  public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;
  public static final int pull_to_refresh_last_loaded_time = R.id.pull_to_refresh_last_loaded_time;
  public static final int pull_to_refresh_refresh_container = R.id.pull_to_refresh_refresh_container;
  public static final int pull_to_refresh_text_pull = R.id.pull_to_refresh_text_pull;
  public static final int pull_to_refresh_text_push = R.id.pull_to_refresh_text_push;
  public static final int pull_to_refresh_text_release = R.id.pull_to_refresh_text_release;
  public static final int titlebar = R.id.titlebar;
  public static final int toast_bottom_divider = R.id.toast_bottom_divider;
  public static final int toast_top_divider = R.id.toast_top_divider;

  private IdRes() {
  }
}
