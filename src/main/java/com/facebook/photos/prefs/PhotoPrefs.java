package com.facebook.photos.prefs;

import com.facebook.prefs.shared.PrefKeys;
import com.facebook.prefs.shared.PrefsChangeEvent;

/**
 * Every key below extends PREFIX, so all photo preferences sit under the "photos/" path. Renaming
 * a suffix means values already saved under the old name are no longer read.
 */
public final class PhotoPrefs {
  public static final PrefsChangeEvent PREFIX = (PrefsChangeEvent) PrefKeys.ROOT.extend("photos/");
  public static final PrefsChangeEvent MULTIPICKER_LAST_OPEN_TIME = (PrefsChangeEvent) PREFIX.extend("multipicker_last_open_time");
  public static final PrefsChangeEvent PHOTO_BADGE_IMPRESSION_CAP = (PrefsChangeEvent) PREFIX.extend("photo_badge_impression_cap");
  public static final PrefsChangeEvent PHOTO_BADGE_LOADED = (PrefsChangeEvent) PREFIX.extend("photo_badge_loaded");
  public static final PrefsChangeEvent REMINDER_LAST_SHOW_TIME = (PrefsChangeEvent) PREFIX.extend("reminder_last_show_time");
  public static final PrefsChangeEvent PICKER_LAST_OPEN_TIME = (PrefsChangeEvent) PREFIX.extend("picker_last_open_time");
  public static final PrefsChangeEvent DTTL_NUX_SHOW_COUNT = (PrefsChangeEvent) PREFIX.extend("dttl_nux_show_count");
  public static final PrefsChangeEvent DTTL_NUX_SUCCESS = (PrefsChangeEvent) PREFIX.extend("dttl_nux_success");
}
