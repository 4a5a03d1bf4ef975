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
  public static final int contact_name = R.id.contact_name;
  public static final int contact_status = R.id.contact_status;
  public static final int contact_user_tile_image = R.id.contact_user_tile_image;
  public static final int contact_presence_indicator = R.id.contact_presence_indicator;
  public static final int is_picked_checkbox = R.id.is_picked_checkbox;
  public static final int is_picked_secondary_checkbox = R.id.is_picked_secondary_checkbox;
  public static final int popup_menu_anchor = R.id.popup_menu_anchor;
  public static final int group_name = R.id.group_name;
  public static final int group_description = R.id.group_description;
  public static final int contact_group_tile_image = R.id.contact_group_tile_image;
  public static final int contact_group_presence_indicator = R.id.contact_group_presence_indicator;
  public static final int contact_divider = R.id.contact_divider;
  public static final int invite_friends_button = R.id.invite_friends_button;
  public static final int divebar_nearby_friends_row_subtitle = R.id.divebar_nearby_friends_row_subtitle;

  // Photos: the picker grid, the gallery page, its tags and typeahead
  public static final int image_view = R.id.image_view;
  public static final int photo = R.id.photo;
  public static final int photo_gallery = R.id.photo_gallery;
  public static final int add_tag_button = R.id.add_tag_button;
  public static final int position_text = R.id.position_text;
  public static final int select_button = R.id.select_button;
  public static final int tag_typeahead = R.id.tag_typeahead;
  public static final int tagging_instructions = R.id.tagging_instructions;
  public static final int touch_overlay = R.id.touch_overlay;
  public static final int tag_bubble = R.id.tag_bubble;
  public static final int tag_text = R.id.tag_text;
  public static final int tag_remove_button = R.id.tag_remove_button;
  public static final int tag_typeahead_list_item_url_image = R.id.tag_typeahead_list_item_url_image;
  public static final int tag_typeahead_list_item_text_view = R.id.tag_typeahead_list_item_text_view;
  public static final int media_grid = R.id.media_grid;
  public static final int media_check = R.id.media_check;
  public static final int gallery_container = R.id.gallery_container;

  private IdRes() {
  }
}
