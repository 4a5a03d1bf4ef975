package com.facebook;

/**
 * These IDs share type 0x0C and run from 2131492864 to 2131492881 (0x7F0C0000 to 0x7F0C0011), 18
 * entries with no gaps. Fields are listed by name, not by value, so the order of lines does not
 * follow the numbering.
 */
public final class StringResourceIds
{
    public static final int backgroundlocation_nux_privacy_facepile = 2131492868;
    public static final int chat_head_conversations = 2131492876;
    public static final int chat_head_num_online_friends = 2131492877;
    public static final int contact_picker_contacts_matched_text = 2131492881;
    public static final int contact_upload_success_text = 2131492880;
    public static final int fake_plural = 2131492864;
    public static final int message_delete_confirm_msg = 2131492873;
    public static final int message_delete_confirm_ok_button = 2131492874;
    public static final int message_delete_confirm_title = 2131492872;
    public static final int message_delete_progress = 2131492875;
    public static final int num_billion_long = 2131492867;
    public static final int num_million_long = 2131492866;
    public static final int num_thousand_long = 2131492865;
    public static final int orca_more_messages = 2131492879;
    public static final int orca_new_message = 2131492878;
    public static final int photo_num_comments = 2131492870;
    public static final int photo_num_likes = 2131492869;
    public static final int pull_to_refresh_last_updated_time_ago = R.string.pull_to_refresh_last_updated_time_ago;
    public static final int divebar_nearby_friends_row_subtitle_upsell = R.string.divebar_nearby_friends_row_subtitle_upsell;
    public static final int divebar_nearby_friends_row_subtitle_empty = R.string.divebar_nearby_friends_row_subtitle_empty;
    public static final int friends_of_friends_section_header = R.string.friends_of_friends_section_header;
    public static final int groups_section_header = R.string.groups_section_header;
    public static final int snowflake_num_photos = 2131492871;
    public static final int thread_name_dialog_set_button = R.string.thread_name_dialog_set_button;
    public static final int thread_name_dialog_remove_button = R.string.thread_name_dialog_remove_button;
    public static final int thread_name_dialog_blank_error = R.string.thread_name_dialog_blank_error;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int app_error_dialog_title = R.string.app_error_dialog_title;
    public static final int thread_view_saving_progress = R.string.thread_view_saving_progress;
}
