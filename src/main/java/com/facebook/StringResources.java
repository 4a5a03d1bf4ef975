package com.facebook;

/**
 * The string resources the code reads, under the names of com.facebook.R.string.
 */
public final class StringResources {
  public static final int byte_size_bytes = R.string.byte_size_bytes;
  public static final int byte_size_kb = R.string.byte_size_kb;
  public static final int byte_size_mb = R.string.byte_size_mb;
  public static final int common_last_name_prefixes = R.string.common_last_name_prefixes;
  public static final int common_name_conjunctions = R.string.common_name_conjunctions;
  public static final int common_name_prefixes = R.string.common_name_prefixes;
  public static final int common_name_suffixes = R.string.common_name_suffixes;
  public static final int thread_list_delete_button = R.string.thread_list_delete_button;
  public static final int thread_list_delete_confirm = R.string.thread_list_delete_confirm;
  public static final int thread_list_delete_title = R.string.thread_list_delete_title;
  public static final int thread_list_deleting = R.string.thread_list_deleting;
  public static final int thread_list_load_error = R.string.thread_list_load_error;
  public static final int thread_list_title = R.string.thread_list_title;
  public static final int time_date = R.string.time_date;
  public static final int time_hours_ago_many = R.string.time_hours_ago_many;
  public static final int time_hours_ago_one = R.string.time_hours_ago_one;
  public static final int time_in_x_hours_many = R.string.time_in_x_hours_many;
  public static final int time_in_x_hours_one = R.string.time_in_x_hours_one;
  public static final int time_in_x_minutes_many = R.string.time_in_x_minutes_many;
  public static final int time_in_x_minutes_one = R.string.time_in_x_minutes_one;
  public static final int time_just_now = R.string.time_just_now;
  public static final int time_minutes_ago_many = R.string.time_minutes_ago_many;
  public static final int time_minutes_ago_one = R.string.time_minutes_ago_one;
  public static final int time_today = R.string.time_today;
  public static final int time_tomorrow = R.string.time_tomorrow;
  public static final int time_tomorrow_at = R.string.time_tomorrow_at;
  public static final int time_week_day_at_time = R.string.time_week_day_at_time;
  public static final int time_yesterday_at = R.string.time_yesterday_at;
  public static final int presence_active_now = R.string.presence_active_now;
  public static final int presence_mobile = R.string.presence_mobile;
  public static final int presence_active_one_min_ago = R.string.presence_active_one_min_ago;
  public static final int presence_active_x_mins_ago = R.string.presence_active_x_mins_ago;
  public static final int presence_active_one_hour_ago = R.string.presence_active_one_hour_ago;
  public static final int presence_active_x_hours_ago = R.string.presence_active_x_hours_ago;
  public static final int presence_active_one_day_ago = R.string.presence_active_one_day_ago;
  public static final int presence_active_x_days_ago = R.string.presence_active_x_days_ago;
  public static final int short_active_x_mins_ago = R.string.short_active_x_mins_ago;
  public static final int short_active_x_hours_ago = R.string.short_active_x_hours_ago;
  public static final int short_active_x_days_ago = R.string.short_active_x_days_ago;
  public static final int abbreviated_active_x_mins_ago = R.string.abbreviated_active_x_mins_ago;
  public static final int abbreviated_active_x_hours_ago = R.string.abbreviated_active_x_hours_ago;
  public static final int abbreviated_active_x_days_ago = R.string.abbreviated_active_x_days_ago;

  // The phone confirmation (messenger/neue/nux).
  public static final int orca_neue_nux_add_phone_title_verified_long = R.string.orca_neue_nux_add_phone_title_verified_long;
  public static final int orca_neue_nux_add_phone_title_verified_short = R.string.orca_neue_nux_add_phone_title_verified_short;
  public static final int orca_neue_nux_add_phone_title_no_verified_number = R.string.orca_neue_nux_add_phone_title_no_verified_number;
  public static final int orca_neue_nux_add_phone_body1_searchable_all_visible_all = R.string.orca_neue_nux_add_phone_body1_searchable_all_visible_all;
  public static final int orca_neue_nux_add_phone_body1_searchable_all_visible_custom = R.string.orca_neue_nux_add_phone_body1_searchable_all_visible_custom;
  public static final int orca_neue_nux_add_phone_body1_searchable_all_visible_friends = R.string.orca_neue_nux_add_phone_body1_searchable_all_visible_friends;
  public static final int orca_neue_nux_add_phone_body1_searchable_all_visible_self = R.string.orca_neue_nux_add_phone_body1_searchable_all_visible_self;
  public static final int orca_neue_nux_add_phone_body1_searchable_all_not_verified = R.string.orca_neue_nux_add_phone_body1_searchable_all_not_verified;
  public static final int orca_neue_nux_add_phone_body1_searchable_fof = R.string.orca_neue_nux_add_phone_body1_searchable_fof;
  public static final int orca_neue_nux_add_phone_body2_visible_custom = R.string.orca_neue_nux_add_phone_body2_visible_custom;
  public static final int orca_neue_nux_add_phone_body2_visible_friends = R.string.orca_neue_nux_add_phone_body2_visible_friends;
  public static final int orca_neue_nux_add_phone_body2_visible_self = R.string.orca_neue_nux_add_phone_body2_visible_self;
  public static final int orca_neue_nux_add_phone_body2_not_verified = R.string.orca_neue_nux_add_phone_body2_not_verified;

  private StringResources() {
  }
}
