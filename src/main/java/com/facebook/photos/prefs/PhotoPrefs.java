/*
 * Shared-preference keys for the photos feature, each built by extending PREFIX so that every key
 * sits under the photos/ path below the root. PREFIX must stay declared first: static fields
 * initialize in textual order, and a key declared above it would call extend on null.
 */
package com.facebook.photos.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

public final class PhotoPrefs {
  public static final PrefKey PREFIX = (PrefKey) SharedPrefKeys.ROOT.extend("photos/");
  public static final PrefKey MULTIPICKER_LAST_OPEN_TIME = (PrefKey) PREFIX.extend("multipicker_last_open_time");
  public static final PrefKey PHOTO_BADGE_IMPRESSION_CAP = (PrefKey) PREFIX.extend("photo_badge_impression_cap");
  public static final PrefKey PHOTO_BADGE_LOADED = (PrefKey) PREFIX.extend("photo_badge_loaded");
  public static final PrefKey REMINDER_LAST_SHOW_TIME = (PrefKey) PREFIX.extend("reminder_last_show_time");
  public static final PrefKey PICKER_LAST_OPEN_TIME = (PrefKey) PREFIX.extend("picker_last_open_time");
  public static final PrefKey DTTL_NUX_SHOW_COUNT = (PrefKey) PREFIX.extend("dttl_nux_show_count");
  public static final PrefKey DTTL_NUX_SUCCESS = (PrefKey) PREFIX.extend("dttl_nux_success");
}
