/*
 * Holds 19 public int constants valued 2131034112 through 2131034130, one per name, each one above
 * its predecessor and listed in ascending name order. The range sits between the layout values and
 * the menu values, so it shares no number with either.
 */
package com.facebook;

public final class SoundResourceIds
{
    public static final int camera_click = 2131034112;
    public static final int dropped_call = 2131034113;
    public static final int end_call = 2131034114;
    public static final int incoming_call = 2131034115;
    public static final int new_message = 2131034116;
    public static final int orca_license = 2131034117;
    public static final int outgoing_call = 2131034118;
    public static final int refresh = 2131034119;
    /**
     * The eleven sound_ names start here at position 8, which is 2131034120 minus 2131034112. They
     * run to sound_typing at 2131034130.
     */
    public static final int sound_incoming_sticker = 2131034120;
    public static final int sound_like_incoming = 2131034121;
    public static final int sound_like_outgoing = 2131034122;
    public static final int sound_outgoing_sticker = 2131034123;
    public static final int sound_pull_down = 2131034124;
    public static final int sound_receive = 2131034125;
    public static final int sound_refresh = 2131034126;
    public static final int sound_seen = 2131034127;
    public static final int sound_send = 2131034128;
    public static final int sound_sent = 2131034129;
    public static final int sound_typing = 2131034130;
}
