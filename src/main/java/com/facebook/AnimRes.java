/*
 * Mirrors six animation resource ids from R.anim. Each field is set once when the class
 * initialises and holds the same int as its R.anim source, so either name can be passed to an
 * animation loader.
 */
package com.facebook;

/**
 * The animations the code reads, under the names of com.facebook.R.anim.
 */
public final class AnimRes {
  public static final int camera_auto_focus_finished = R.anim.camera_auto_focus_finished;
  public static final int orca_fading_enter = R.anim.orca_fading_enter;
  public static final int orca_leave_to_right = R.anim.orca_leave_to_right;

  // The NUX (messenger/neue/nux).
  public static final int fade_in_seq = R.anim.fade_in_seq;
  public static final int fade_out_seq = R.anim.fade_out_seq;

  // The home screen (messenger/neue).
  public static final int orca_enter_from_right = R.anim.orca_enter_from_right;
  public static final int orca_enter_from_bottom = R.anim.orca_enter_from_bottom;
  public static final int orca_fading_exit = R.anim.orca_fading_exit;

  private AnimRes() {
  }
}
