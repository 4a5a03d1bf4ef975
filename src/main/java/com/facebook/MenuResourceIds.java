/*
 * Holds 13 public int constants valued 2131689472 through 2131689484, rising by one per line in
 * ascending name order. The whole range lies above every layout and sound value in this package,
 * so no number here repeats one there.
 */
package com.facebook;

public final class MenuResourceIds
{
    public static final int divehead_peopletab_contact_menu = 2131689472;
    public static final int message_view_menu = 2131689473;
    public static final int messenger_base_menu = 2131689474;
    public static final int messenger_menu = 2131689475;
    public static final int messenger_menu_logged_out = 2131689476;
    public static final int messenger_people_menu = 2131689477;
    public static final int notification_preference_activity_menu_neue = 2131689478;
    public static final int orca_edit_favorites_search_menu = 2131689479;
    public static final int peopletab_contact_menu = 2131689480;
    public static final int photo_view_activity_save_img_menu = 2131689481;
    public static final int thread_list_item_context_menu = 2131689482;
    public static final int thread_view_fragment_menu = 2131689483;
    /**
     * thread_view_fragment_menu_neue takes the last value, 2131689484, after
     * thread_view_fragment_menu, because a name that is a prefix of another sorts first.
     */
    public static final int thread_view_fragment_menu_neue = 2131689484;
}
