/*
 * Mirrors about a hundred view and menu ids from R.id, grouped by screen: the thread list, toasts
 * and notifications, pull to refresh, contact rows, the thread view, photos, the NUX and the home
 * screen. Every field holds the same int as its R.id source, so code can mix the two names freely.
 * Nothing is computed here. A new field compiles only once its id exists in a layout or menu
 * resource.
 */
package com.facebook;

/**
 * The view ids the code looks up, under the names of com.facebook.R.id.
 */
public final class IdRes {
  /**
   * Each R.id name gets its own value, so ids can be compared with == in click or menu handlers.
   * The numbers themselves carry no meaning and may change from build to build, so keep them out
   * of anything stored.
   */
  public static final int anchorable_toast_text = R.id.anchorable_toast_text;
  public static final int delete_thread = R.id.delete_thread;
  public static final int notification_dismiss_button = R.id.notification_dismiss_button;
  public static final int notification_snippet = R.id.notification_snippet;
  public static final int notification_title = R.id.notification_title;
  public static final int notification_user_tile = R.id.notification_user_tile;
  /**
   * findViewById searches only the subtree of the view it is called on and returns the first
   * match. These pull_to_refresh ids therefore resolve only from a root that actually contains the
   * matching views; from any other root the lookup comes back empty.
   */
  public static final int pull_to_refresh_action_container = R.id.pull_to_refresh_action_container;
  public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;
  public static final int pull_to_refresh_last_loaded_time = R.id.pull_to_refresh_last_loaded_time;
  public static final int pull_to_refresh_refresh_container = R.id.pull_to_refresh_refresh_container;
  public static final int pull_to_refresh_text_pull = R.id.pull_to_refresh_text_pull;
  public static final int pull_to_refresh_text_push = R.id.pull_to_refresh_text_push;
  public static final int pull_to_refresh_text_release = R.id.pull_to_refresh_text_release;
  public static final int start_conversation_text = R.id.start_conversation_text;
  public static final int thread_list = R.id.thread_list;
  public static final int thread_list_compose_button = R.id.thread_list_compose_button;
  public static final int thread_list_container = R.id.thread_list_container;
  public static final int thread_list_empty = R.id.thread_list_empty;
  public static final int thread_list_fragment = R.id.thread_list_fragment;
  public static final int thread_list_publisher_bar = R.id.thread_list_publisher_bar;
  public static final int thread_list_reply_button = R.id.thread_list_reply_button;
  public static final int thread_list_start_button = R.id.thread_list_start_button;
  public static final int thread_name = R.id.thread_name;
  public static final int thread_snippet = R.id.thread_snippet;
  public static final int thread_tile = R.id.thread_tile;
  public static final int thread_time = R.id.thread_time;
  public static final int titlebar = R.id.titlebar;
  public static final int toast_bottom_divider = R.id.toast_bottom_divider;
  public static final int toast_top_divider = R.id.toast_top_divider;
  public static final int contact_name = R.id.contact_name;
  public static final int contact_status = R.id.contact_status;
  public static final int contact_user_tile_image = R.id.contact_user_tile_image;
  public static final int contact_presence_indicator = R.id.contact_presence_indicator;
  /**
   * is_picked_checkbox and is_picked_secondary_checkbox are distinct ids, so a row that holds both
   * can find and toggle each one on its own.
   */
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

  // The thread view: its name dialog and options menu.
  public static final int thread_name_edit_text_field = R.id.thread_name_edit_text_field;
  public static final int timeline = R.id.timeline;
  public static final int view_people = R.id.view_people;
  public static final int add_people = R.id.add_people;
  public static final int name_thread = R.id.name_thread;
  public static final int set_photo = R.id.set_photo;
  public static final int leave_conversation = R.id.leave_conversation;
  public static final int open_chat_head = R.id.open_chat_head;
  public static final int open_full_view = R.id.open_full_view;
  public static final int notifications = R.id.notifications;
  /**
   * delete, delete_thread and delete_contact are three different ids; a handler that matches one
   * of them will not react to the others.
   */
  public static final int delete = R.id.delete;
  public static final int menu_group_phone_numbers = R.id.menu_group_phone_numbers;
  /**
   * If menu_group_phone_numbers is used as a menu group id, Menu.setGroupVisible and
   * setGroupEnabled act on every item in that group at once, while menu_item_call_number addresses
   * a single item.
   */
  public static final int menu_item_call_number = R.id.menu_item_call_number;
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

  // The NUX (messenger/neue/nux).
  public static final int title = R.id.title;
  public static final int desc = R.id.desc;
  public static final int user_tile_view_container = R.id.user_tile_view_container;
  public static final int user_tile_view = R.id.user_tile_view;
  public static final int user_tile_view_badge_container = R.id.user_tile_view_badge_container;
  public static final int user_tile_view_badge = R.id.user_tile_view_badge;
  public static final int continue_button = R.id.continue_button;
  public static final int country_code_text = R.id.country_code_text;
  public static final int country_code_text_dropdown = R.id.country_code_text_dropdown;

  // The home screen (messenger/neue).
  public static final int neue_main_fragment_container = R.id.neue_main_fragment_container;
  public static final int view_pager = R.id.view_pager;
  public static final int action_search = R.id.action_search;
  public static final int action_compose = R.id.action_compose;
  public static final int action_add_contact = R.id.action_add_contact;
  public static final int contact_info = R.id.contact_info;
  public static final int preferences = R.id.preferences;
  public static final int confirm_okay_button = R.id.confirm_okay_button;
  public static final int phone_number_input = R.id.phone_number_input;
  public static final int add_contact_operation_progress = R.id.add_contact_operation_progress;
  public static final int add_contact_input_container = R.id.add_contact_input_container;
  public static final int invite_contact_text = R.id.invite_contact_text;
  public static final int invite_contact_button = R.id.invite_contact_button;
  public static final int contact_added_text = R.id.contact_added_text;
  public static final int contact_added_okay_button = R.id.contact_added_okay_button;
  public static final int contact_dialog_profile_image = R.id.contact_dialog_profile_image;
  public static final int display_name = R.id.display_name;
  public static final int address_book_name_and_phone_number = R.id.address_book_name_and_phone_number;
  public static final int delete_contact = R.id.delete_contact;
  public static final int message_button = R.id.message_button;
  public static final int messenger_badge_nux_button = R.id.messenger_badge_nux_button;
  public static final int messenger_badge_nux_profile_image = R.id.messenger_badge_nux_profile_image;
  public static final int me_user_tile_image = R.id.me_user_tile_image;
  public static final int phone_number = R.id.phone_number;
  public static final int confirm_number = R.id.confirm_number;
  public static final int bullet = R.id.bullet;

  /**
   * Private: the class only carries ids and is never instantiated.
   */
  private IdRes() {
  }
}
