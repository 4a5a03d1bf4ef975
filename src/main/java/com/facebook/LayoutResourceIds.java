/*
 * Holds 350 public static final int constants, one per name, with values running from 2130903040
 * to 2130903389. Each line is exactly one above the line before it. The names are listed in
 * ascending character order, where the underscore sorts before any letter, and the values rise in
 * that same order. There is no method and no mutable state: other code reads each value by name.
 * Because every initializer is a literal, the compiler treats each field as a constant expression.
 */
package com.facebook;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance can be created but holds nothing, since every field is static and is reached through
 * the class name.
 */
public final class LayoutResourceIds
{
    /**
     * Subtracting this first value, 2130903040, from any constant gives that name's zero-based
     * position in the list. Here the result is 0, and for zero_incoming_call_buttons at the end it
     * is 2130903389 minus 2130903040, which is 349. Classes that use a compile-time constant hold
     * their own copy of the number, so a changed literal here takes effect in those classes only
     * after they are compiled again.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    /**
     * abc_action_bar_tab comes before abc_action_bar_tabbar because a name that is a prefix of a
     * longer one sorts first. So 2130903044 goes to the shorter name and 2130903045 to the longer.
     */
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_up_container = 2130903047;
    public static final int abc_action_bar_view_list_nav_layout = 2130903048;
    /**
     * The abc_action_menu names follow every abc_action_bar name because m sorts after b. This one
     * is at position 9, which is 2130903049 minus 2130903040.
     */
    public static final int abc_action_menu_item_layout = 2130903049;
    public static final int abc_action_menu_item_layout_split_bar = 2130903050;
    public static final int abc_action_menu_layout = 2130903051;
    public static final int abc_action_mode_bar = 2130903052;
    public static final int abc_action_mode_close_item = 2130903053;
    /**
     * The abc_activity names come after the abc_action names because the words part after acti,
     * where v sorts after o, so this one takes 2130903054.
     */
    public static final int abc_activity_chooser_view = 2130903054;
    public static final int abc_activity_chooser_view_include = 2130903055;
    public static final int abc_activity_chooser_view_list_item = 2130903056;
    public static final int abc_expanded_menu_layout = 2130903057;
    public static final int abc_list_menu_item_checkbox = 2130903058;
    public static final int abc_list_menu_item_icon = 2130903059;
    public static final int abc_list_menu_item_layout = 2130903060;
    public static final int abc_list_menu_item_radio = 2130903061;
    public static final int abc_popup_menu_item_layout = 2130903062;
    /**
     * abc_screen, at 2130903063, sorts before the two abc_search names because c comes before e at
     * the second letter after the prefix.
     */
    public static final int abc_screen = 2130903063;
    public static final int abc_search_dropdown_item_icons_2line = 2130903064;
    /**
     * abc_search_view closes the run of 26 names with the abc_ prefix at 2130903065. about follows
     * at 2130903066 because abo sorts after abc.
     */
    public static final int abc_search_view = 2130903065;
    public static final int about = 2130903066;
    public static final int about_license = 2130903067;
    public static final int alert_dialog_row = 2130903068;
    public static final int app_expiration_activity = 2130903069;
    public static final int basic_facepile = 2130903070;
    public static final int basic_notification_banner = 2130903071;
    public static final int broadcast_activity = 2130903072;
    public static final int bug_reporter = 2130903073;
    /**
     * bug_reporter_fragment follows bug_reporter because the shorter name is a prefix of the
     * longer one and so takes the lower value, 2130903073 against 2130903074.
     */
    public static final int bug_reporter_fragment = 2130903074;
    public static final int camera_fallback = 2130903075;
    public static final int camera_fragment_container = 2130903076;
    public static final int camera_landscape_layout = 2130903077;
    public static final int camera_portrait_layout = 2130903078;
    /**
     * camera_profile_crop_overlay comes after camera_portrait_layout because the two names split
     * at their second letter after camera_, where r sorts after o, giving 2130903079 after
     * 2130903078.
     */
    public static final int camera_profile_crop_overlay = 2130903079;
    public static final int camera_reverse_landscape_layout = 2130903080;
    public static final int carrier_bottom_banner = 2130903081;
    public static final int carrier_bottom_banner_wrapper = 2130903082;
    public static final int category_list_row_view = 2130903083;
    public static final int category_list_view = 2130903084;
    public static final int chat_head_inbox_button = 2130903085;
    public static final int chat_head_nux_bubble = 2130903086;
    public static final int chooser_fragment = 2130903087;
    public static final int chooser_list_row_view = 2130903088;
    public static final int compose_broadcast_fragment = 2130903089;
    public static final int compose_button_send = 2130903090;
    public static final int compose_button_send_content = 2130903091;
    public static final int compose_button_send_neue = 2130903092;
    public static final int compose_button_send_neue_content = 2130903093;
    public static final int compose_fragment_attachment_section = 2130903094;
    public static final int compose_fragment_attachment_section_neue = 2130903095;
    /**
     * confirm_phone, at 2130903096, sorts ahead of confirmation_view, at 2130903097. At the eighth
     * character the underscore, code 95, is lower than the letter a, code 97.
     */
    public static final int confirm_phone = 2130903096;
    public static final int confirmation_view = 2130903097;
    public static final int consumption_photo_gallery_activity = 2130903098;
    public static final int consumption_photo_gallery_fragment = 2130903099;
    /**
     * contact_upload_success precedes every contacts_ name for the same reason, an underscore
     * against s. It sits at position 60, which is 2130903100 minus 2130903040.
     */
    public static final int contact_upload_success = 2130903100;
    public static final int contacts_card_fragment = 2130903101;
    public static final int contacts_entry_section_view = 2130903102;
    public static final int contacts_entry_view = 2130903103;
    public static final int contacts_group_card_fragment = 2130903104;
    public static final int contacts_header_view = 2130903105;
    public static final int contacts_map_section_view = 2130903106;
    public static final int contacts_name_conversation_view = 2130903107;
    public static final int contacts_section_view = 2130903108;
    public static final int contacts_text_row_view = 2130903109;
    public static final int count_badge = 2130903110;
    public static final int crop_image_fragment = 2130903111;
    public static final int crop_photo_layout = 2130903112;
    public static final int double_tap_to_like_nux = 2130903113;
    public static final int edit_caption_view = 2130903114;
    public static final int embeddable_map = 2130903115;
    public static final int empty_layout = 2130903116;
    public static final int expandable_photo = 2130903117;
    public static final int extra_data_charges_dialog = 2130903118;
    public static final int face_crop_template = 2130903119;
    public static final int fb4a_indicator_wrapper = 2130903120;
    public static final int feed_story_attachment_style_base = 2130903121;
    /**
     * focus_indicator gets 2130903122 and focusable_dummy_view gets 2130903123, again because the
     * underscore sorts before a.
     */
    public static final int focus_indicator = 2130903122;
    public static final int focusable_dummy_view = 2130903123;
    /**
     * friend_selector_typeahead_view, at 2130903124, is placed before friends_selector_typeahead,
     * at 2130903125, because the underscore after friend sorts lower than s.
     */
    public static final int friend_selector_typeahead_view = 2130903124;
    public static final int friends_selector_typeahead = 2130903125;
    public static final int gallery_launcher = 2130903126;
    public static final int generic_error_banner = 2130903127;
    public static final int generic_error_view = 2130903128;
    public static final int install_new_build = 2130903129;
    public static final int invite_to_messenger_banner_notification = 2130903130;
    public static final int login_fragment_controller = 2130903131;
    public static final int map_image = 2130903132;
    public static final int media_grid_item = 2130903133;
    public static final int media_picker = 2130903134;
    public static final int messenger_badge_nux_dialog = 2130903135;
    public static final int messenger_home_fragment = 2130903136;
    public static final int neue_compose_fragment_attachment_section_content = 2130903137;
    public static final int neue_home_fragment_notification_banner = 2130903138;
    /**
     * new_crop_photo_layout follows both neue_ names because their third letters differ and u
     * sorts before w. Its position is 99, which is 2130903139 minus 2130903040.
     */
    public static final int new_crop_photo_layout = 2130903139;
    public static final int new_start_screen = 2130903140;
    public static final int notification_custom = 2130903141;
    public static final int nux_activity = 2130903142;
    public static final int nux_bubble_children = 2130903143;
    public static final int nux_screen_fragment = 2130903144;
    public static final int old_expandable_photo = 2130903145;
    public static final int opt_in_interstitial = 2130903146;
    /**
     * The orca_ names start here at position 107, which is 2130903147 minus 2130903040. They end
     * with orca_webrtc_survey_feedback at 2130903329, a run of 183 consecutive values.
     */
    public static final int orca_add_contact_dialog = 2130903147;
    public static final int orca_add_favorite_group_row = 2130903148;
    public static final int orca_add_favorite_row = 2130903149;
    public static final int orca_add_members = 2130903150;
    /**
     * orca_admin_message_item follows the four orca_add names because add and adm differ at the
     * third letter, where d sorts before m.
     */
    public static final int orca_admin_message_item = 2130903151;
    public static final int orca_audio_composer = 2130903152;
    public static final int orca_audio_message_item = 2130903153;
    public static final int orca_audio_player_bubble = 2130903154;
    public static final int orca_audio_recorder_tooltip = 2130903155;
    public static final int orca_audio_recorder_topbar = 2130903156;
    public static final int orca_chat_close_target = 2130903157;
    public static final int orca_chat_head = 2130903158;
    public static final int orca_chat_head_persistent_notification = 2130903159;
    public static final int orca_chat_head_persistent_notification_alert = 2130903160;
    /**
     * orca_chat_head_text_bubble, at 2130903161, precedes orca_chat_heads_bubble_tab_layout, at
     * 2130903162. After orca_chat_head, the underscore in the first name sorts before the s in the
     * second.
     */
    public static final int orca_chat_head_text_bubble = 2130903161;
    public static final int orca_chat_heads_bubble_tab_layout = 2130903162;
    public static final int orca_chat_heads_full_view = 2130903163;
    public static final int orca_chat_heads_thread_view_title = 2130903164;
    public static final int orca_chat_heads_thread_view_title_neue = 2130903165;
    public static final int orca_chat_thread_composer_view = 2130903166;
    public static final int orca_chat_thread_view_basic = 2130903167;
    public static final int orca_chat_thread_view_full = 2130903168;
    public static final int orca_compose_attachment_view = 2130903169;
    public static final int orca_composer_attachment_item = 2130903170;
    public static final int orca_confirm_action = 2130903171;
    public static final int orca_contact_added_dialog = 2130903172;
    public static final int orca_contact_info_dialog = 2130903173;
    public static final int orca_contact_multipicker = 2130903174;
    public static final int orca_contact_picker = 2130903175;
    public static final int orca_contact_picker_contact_upload = 2130903176;
    public static final int orca_contact_picker_invite_friends = 2130903177;
    public static final int orca_contact_picker_list_group_item = 2130903178;
    /**
     * orca_contact_picker_list_item, at 2130903179, comes after
     * orca_contact_picker_list_group_item because g sorts before i at the first letter where the
     * two names differ.
     */
    public static final int orca_contact_picker_list_item = 2130903179;
    public static final int orca_contact_picker_list_search_messages = 2130903180;
    public static final int orca_contact_picker_loading_more = 2130903181;
    public static final int orca_contact_picker_section_header = 2130903182;
    public static final int orca_contact_picker_section_splitter = 2130903183;
    public static final int orca_contact_picker_view = 2130903184;
    public static final int orca_contact_picker_view_for_divebar = 2130903185;
    public static final int orca_contact_picker_view_for_divebar_nearby_friends = 2130903186;
    public static final int orca_contact_picker_view_for_favorites = 2130903187;
    public static final int orca_contact_picker_view_more_row = 2130903188;
    public static final int orca_contact_toggle_chat_availability_item = 2130903189;
    public static final int orca_create_thread = 2130903190;
    public static final int orca_cropimage = 2130903191;
    /**
     * orca_dive_head_tab takes 2130903192, ahead of orca_divebar at 2130903193, because the
     * underscore after dive sorts before b.
     */
    public static final int orca_dive_head_tab = 2130903192;
    public static final int orca_divebar = 2130903193;
    public static final int orca_divebar_chat_availability_warning = 2130903194;
    public static final int orca_divebar_nearby_friends_row = 2130903195;
    public static final int orca_edit_favorites = 2130903196;
    public static final int orca_edit_favorites_activity = 2130903197;
    public static final int orca_emoji_attachment_item = 2130903198;
    public static final int orca_emoji_popup = 2130903199;
    public static final int orca_emoji_popup_backside = 2130903200;
    public static final int orca_empty_list_view_item = 2130903201;
    public static final int orca_favorite_section_splitter = 2130903202;
    public static final int orca_favorites_contact_picker_section_header = 2130903203;
    public static final int orca_favorites_list_row = 2130903204;
    public static final int orca_global_alert_message_view = 2130903205;
    public static final int orca_group_members = 2130903206;
    public static final int orca_group_members_dialog = 2130903207;
    public static final int orca_image_search = 2130903208;
    public static final int orca_image_search_item = 2130903209;
    public static final int orca_in_app_notification = 2130903210;
    public static final int orca_incoming_call_buttons = 2130903211;
    public static final int orca_invite_contact_dialog = 2130903212;
    public static final int orca_load_more_footer = 2130903213;
    public static final int orca_load_more_placeholder_footer = 2130903214;
    public static final int orca_loading_footer = 2130903215;
    public static final int orca_loading_screen = 2130903216;
    public static final int orca_location_disabled_nux = 2130903217;
    public static final int orca_location_nux = 2130903218;
    public static final int orca_location_nux_neue = 2130903219;
    public static final int orca_location_services_composer_dialog_content = 2130903220;
    /**
     * orca_location_services_dialog_content, at 2130903221, follows
     * orca_location_services_composer_dialog_content because c sorts before d at the word where
     * the two names part.
     */
    public static final int orca_location_services_dialog_content = 2130903221;
    public static final int orca_login = 2130903222;
    public static final int orca_login_approval = 2130903223;
    public static final int orca_login_help_button = 2130903224;
    public static final int orca_login_silent = 2130903225;
    public static final int orca_login_start_screen = 2130903226;
    public static final int orca_me_action_bar_switch = 2130903227;
    public static final int orca_me_better_switch = 2130903228;
    public static final int orca_me_footer = 2130903229;
    public static final int orca_me_header = 2130903230;
    /**
     * orca_me_preferences, at 2130903231, comes before orca_media_choice_dialog, at 2130903232,
     * because the underscore after me sorts lower than d.
     */
    public static final int orca_me_preferences = 2130903231;
    public static final int orca_media_choice_dialog = 2130903232;
    public static final int orca_message_divider = 2130903233;
    /**
     * Java accepts two int constants with the same value, so the one-step spacing is what keeps
     * these values distinct. A repeat would be rejected by the compiler only where both names
     * label cases of one switch, which constant expressions such as these may do. Here
     * orca_message_item holds 2130903234, position 194.
     */
    public static final int orca_message_item = 2130903234;
    public static final int orca_message_item_attachment_audio = 2130903235;
    public static final int orca_message_item_attachment_audio_me_user = 2130903236;
    public static final int orca_message_item_attachment_image = 2130903237;
    public static final int orca_message_item_attachment_other_attachments = 2130903238;
    public static final int orca_message_item_attachment_share = 2130903239;
    public static final int orca_message_item_receipt_item = 2130903240;
    public static final int orca_message_item_retry_button = 2130903241;
    public static final int orca_message_item_spacer = 2130903242;
    public static final int orca_message_me_user_item = 2130903243;
    public static final int orca_message_me_user_item_receipt_item = 2130903244;
    public static final int orca_message_read_item = 2130903245;
    public static final int orca_message_reader_list = 2130903246;
    public static final int orca_message_view_activity = 2130903247;
    public static final int orca_message_view_fragment = 2130903248;
    public static final int orca_message_view_other_attachment = 2130903249;
    /**
     * orca_neue_login begins the orca_neue_ group at position 210, which is 2130903250 minus
     * 2130903040. It comes right after the last orca_message_ name because n sorts after m.
     */
    public static final int orca_neue_login = 2130903250;
    public static final int orca_neue_login_approval = 2130903251;
    public static final int orca_neue_main_activity_view = 2130903252;
    public static final int orca_neue_me_preference = 2130903253;
    public static final int orca_neue_nux_activity = 2130903254;
    public static final int orca_neue_nux_contact_import = 2130903255;
    public static final int orca_neue_nux_on_messenger = 2130903256;
    public static final int orca_neue_nux_upgrade_welcome = 2130903257;
    public static final int orca_neue_people_tab = 2130903258;
    public static final int orca_neue_picker_tab_view = 2130903259;
    public static final int orca_neue_pull_to_refresh_item = 2130903260;
    public static final int orca_neue_sso_login = 2130903261;
    public static final int orca_neue_toast_warning = 2130903262;
    public static final int orca_no_favorites_row = 2130903263;
    public static final int orca_notification_banner = 2130903264;
    public static final int orca_photo_message_item = 2130903265;
    /**
     * orca_photo_view, at 2130903266, precedes orca_photos_auto_download_dialog, at 2130903267,
     * because the underscore after photo sorts before s.
     */
    public static final int orca_photo_view = 2130903266;
    public static final int orca_photos_auto_download_dialog = 2130903267;
    public static final int orca_preferences = 2130903268;
    public static final int orca_pull_to_refresh_item = 2130903269;
    public static final int orca_receipt_message_item = 2130903270;
    public static final int orca_receipt_message_item_neue = 2130903271;
    public static final int orca_search_load_more_messages = 2130903272;
    public static final int orca_search_messages_activity = 2130903273;
    public static final int orca_search_messages_fragment = 2130903274;
    public static final int orca_search_messages_row = 2130903275;
    public static final int orca_search_thread_name_row = 2130903276;
    public static final int orca_share_view = 2130903277;
    public static final int orca_sliding_out_suggestion = 2130903278;
    public static final int orca_sticker_in_attachments_view = 2130903279;
    public static final int orca_sticker_popup = 2130903280;
    public static final int orca_sticker_store = 2130903281;
    public static final int orca_sticker_store_fragment = 2130903282;
    public static final int orca_sticker_store_list_item = 2130903283;
    public static final int orca_sticker_store_pack_copyright = 2130903284;
    public static final int orca_sticker_store_pack_fragment = 2130903285;
    public static final int orca_sticker_store_pack_list_view = 2130903286;
    public static final int orca_sticker_tab = 2130903287;
    public static final int orca_sync_disabled_warning = 2130903288;
    public static final int orca_tabbed_page_view = 2130903289;
    public static final int orca_thread_alert_rate_limit_view = 2130903290;
    public static final int orca_thread_chooser_dialog = 2130903291;
    public static final int orca_thread_composer_link_preview = 2130903292;
    public static final int orca_thread_list = 2130903293;
    public static final int orca_thread_list_empty_view = 2130903294;
    public static final int orca_thread_list_fragment = 2130903295;
    public static final int orca_thread_list_item = 2130903296;
    public static final int orca_thread_list_item_text_classic = 2130903297;
    /**
     * orca_thread_list_item_text_neue, at 2130903298, follows the classic variant at 2130903297
     * because c sorts before n in the last word of the name.
     */
    public static final int orca_thread_list_item_text_neue = 2130903298;
    public static final int orca_thread_list_mute_warning_view = 2130903299;
    public static final int orca_thread_list_start_thread_button_item = 2130903300;
    public static final int orca_thread_list_sync_disabled_warning_view = 2130903301;
    public static final int orca_thread_list_version_upgrade_promo_view = 2130903302;
    public static final int orca_thread_member_item = 2130903303;
    public static final int orca_thread_name_dialog = 2130903304;
    public static final int orca_thread_title = 2130903305;
    public static final int orca_thread_title_header = 2130903306;
    public static final int orca_thread_view = 2130903307;
    public static final int orca_thread_view_map_tab = 2130903308;
    public static final int orca_thread_view_messages_tab = 2130903309;
    public static final int orca_thread_view_messages_tab_notification_banner = 2130903310;
    public static final int orca_thread_view_other_attachment = 2130903311;
    public static final int orca_thread_view_url_image_with_cover = 2130903312;
    /**
     * orca_titlebar follows every orca_thread_ name because th sorts before ti, so the four
     * titlebar names take 2130903313 through 2130903316.
     */
    public static final int orca_titlebar = 2130903313;
    public static final int orca_titlebar_back_button = 2130903314;
    public static final int orca_titlebar_button = 2130903315;
    public static final int orca_titlebar_default_text_title = 2130903316;
    public static final int orca_toast_warning = 2130903317;
    public static final int orca_typing_item = 2130903318;
    public static final int orca_url_image = 2130903319;
    public static final int orca_url_image_gallery = 2130903320;
    public static final int orca_url_image_gallery_with_independent_placeholder = 2130903321;
    public static final int orca_url_image_upload_progress = 2130903322;
    public static final int orca_url_image_with_cover = 2130903323;
    public static final int orca_url_image_with_independent_placeholder = 2130903324;
    public static final int orca_url_quick_contact_badge = 2130903325;
    public static final int orca_url_zoomable_image = 2130903326;
    public static final int orca_version_upgrade_promo = 2130903327;
    public static final int orca_webrtc_incall = 2130903328;
    public static final int orca_webrtc_survey_feedback = 2130903329;
    /**
     * photo_gallery, at 2130903330, is the first name after the orca_ run because p sorts after o.
     * Its position is 290.
     */
    public static final int photo_gallery = 2130903330;
    public static final int photo_gallery_tag_view = 2130903331;
    public static final int photo_view = 2130903332;
    public static final int production_photo_gallery_fragment = 2130903333;
    public static final int qr_code_login = 2130903334;
    public static final int quick_experiment_basic_info = 2130903335;
    /**
     * quick_promotion_divebar_view starts the three quick_promotion_ names at 2130903336, directly
     * after quick_experiment_basic_info, because e sorts before p.
     */
    public static final int quick_promotion_divebar_view = 2130903336;
    public static final int quick_promotion_footer_fragment = 2130903337;
    public static final int quick_promotion_interstitial_fragment = 2130903338;
    public static final int radio_button_with_subtitle = 2130903339;
    public static final int reflex_root = 2130903340;
    public static final int request_code = 2130903341;
    public static final int request_code_country_spinner = 2130903342;
    public static final int request_code_country_spinner_dropdown = 2130903343;
    public static final int rounded_corner_selector_button = 2130903344;
    public static final int share_preview = 2130903345;
    public static final int simple_photo_gallery_fragment = 2130903346;
    /**
     * The three single_shot_ names are ordered landscape, portrait, then reverse_landscape,
     * because l, p and r sort in that order. This gives them 2130903347, 2130903348 and
     * 2130903349.
     */
    public static final int single_shot_landscape_layout = 2130903347;
    public static final int single_shot_portrait_layout = 2130903348;
    public static final int single_shot_reverse_landscape_layout = 2130903349;
    public static final int small_friends_photo_row_view = 2130903350;
    /**
     * small_friends_row_view, at 2130903351, follows small_friends_photo_row_view, at 2130903350,
     * because p sorts before r right after small_friends_.
     */
    public static final int small_friends_row_view = 2130903351;
    public static final int snowflake_fragment = 2130903352;
    public static final int snowflake_list_header = 2130903353;
    public static final int snowflake_list_item = 2130903354;
    public static final int snowflake_photo_view = 2130903355;
    public static final int snowflake_ufi = 2130903356;
    public static final int splash_screen = 2130903357;
    public static final int spring_configurator_view = 2130903358;
    public static final int spring_text = 2130903359;
    public static final int support_simple_spinner_dropdown_item = 2130903360;
    public static final int tab_view = 2130903361;
    public static final int tag_suggestions_view = 2130903362;
    public static final int tag_typeahead = 2130903363;
    public static final int tag_typeahead_list_item = 2130903364;
    /**
     * tagging_instructions comes after all three tag_ names and receives 2130903365. The
     * underscore after tag sorts before the g of tagging.
     */
    public static final int tagging_instructions = 2130903365;
    public static final int task_list_row_view = 2130903366;
    public static final int task_list_view = 2130903367;
    public static final int task_view = 2130903368;
    public static final int thread_list_buttons = 2130903369;
    public static final int thread_view_fragment = 2130903370;
    public static final int thread_view_invite_button = 2130903371;
    /**
     * threadlist_publisher_placeholder, at 2130903372, follows the thread_ names because the
     * underscore sorts before l.
     */
    public static final int threadlist_publisher_placeholder = 2130903372;
    public static final int title_layout_highlights_generic = 2130903373;
    public static final int title_layout_navless_generic = 2130903374;
    /**
     * titlebar_wrapper and titlebar_wrapper_navless follow the two title_layout_ names because the
     * underscore after title sorts before b. The shorter wrapper name is a prefix of the longer,
     * so it takes the lower value, 2130903375.
     */
    public static final int titlebar_wrapper = 2130903375;
    public static final int titlebar_wrapper_navless = 2130903376;
    public static final int top_typeahead_autocomplete_view = 2130903377;
    public static final int typeahead_header_row = 2130903378;
    public static final int typeahead_item_row = 2130903379;
    public static final int typeahead_view_more_row = 2130903380;
    public static final int typeahead_view_more_row_text = 2130903381;
    public static final int upgrade_screen = 2130903382;
    public static final int url_image_determinate_progress_bar = 2130903383;
    public static final int url_image_retry_button = 2130903384;
    public static final int url_image_retry_button_with_gallery = 2130903385;
    /**
     * urlimage_indeterminate_spinner, at 2130903386, sorts after the url_image_ names because the
     * underscore after url is lower than i.
     */
    public static final int urlimage_indeterminate_spinner = 2130903386;
    public static final int voip_call_status_bar = 2130903387;
    public static final int voip_call_status_bar_stub = 2130903388;
    /**
     * The last and largest value, 2130903389, leaves 16580258 below Integer.MAX_VALUE, which is
     * 2147483647. An int literal beyond that maximum would not compile. Inserting a name mid-list
     * while keeping both orders means raising every later value by one.
     */
    public static final int zero_incoming_call_buttons = 2130903389;
}
