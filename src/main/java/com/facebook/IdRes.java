package com.facebook;

/**
 * The view ids the code looks up, under the names of com.facebook.R.id.
 */
public final class IdRes {
  public static final int pull_to_refresh_action_container = R.id.pull_to_refresh_action_container;
  public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;
  public static final int pull_to_refresh_last_loaded_time = R.id.pull_to_refresh_last_loaded_time;
  public static final int pull_to_refresh_refresh_container = R.id.pull_to_refresh_refresh_container;
  public static final int pull_to_refresh_text_pull = R.id.pull_to_refresh_text_pull;
  public static final int pull_to_refresh_text_push = R.id.pull_to_refresh_text_push;
  public static final int pull_to_refresh_text_release = R.id.pull_to_refresh_text_release;

  private IdRes() {
  }
}
