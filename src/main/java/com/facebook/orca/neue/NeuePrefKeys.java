/*
 * Holds the Neue preference keys, all under one "neue/" root of the shared preferences.
 */
package com.facebook.orca.neue;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The Neue app's settings: the NUX's progress and the user's phone number.
 */
public final class NeuePrefKeys {
  /**
   * Every key below extends this root, so the app's settings sit together under "neue/".
   */
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("neue/");

  /** Whether the NUX was gone through to its end. */
  public static final PrefKey NUX_COMPLETED = ROOT.extend("nux_completed");
  /** The number the user confirmed or is confirming. */
  public static final PrefKey PHONE_NUMBER = ROOT.extend("phone_number");
  /** Whether PHONE_NUMBER was confirmed with the code the server sent. */
  public static final PrefKey PHONE_NUMBER_CONFIRMED = ROOT.extend("phone_number_confirmed");
  /** The region and number typed on the phone step, kept for the next time it shows. */
  public static final PrefKey USER_ENTERED_REGION_CODE = ROOT.extend("user_entered_region_code");
  /**
   * Pairs with USER_ENTERED_REGION_CODE above; both are saved as typed.
   */
  public static final PrefKey USER_ENTERED_PHONE_NUMBER = ROOT.extend("user_entered_phone_number");
  /** The user's numbers the server knows, as the JSON PhoneInfoProvider reads. */
  public static final PrefKey PHONE_INFOS = ROOT.extend("phone_infos");
  /** Who may find the user by phone number, as the server encodes it. */
  public static final PrefKey PHONE_SEARCHABILITY_SETTING = ROOT.extend("phone_searchability");

  /**
   * Only constants; never instantiated.
   */
  private NeuePrefKeys() {
  }
}
