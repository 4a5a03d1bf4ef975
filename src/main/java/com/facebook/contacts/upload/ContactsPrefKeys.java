/*
 * Holds the user-facing contacts setting keys, all under a contacts/ node of the shared
 * preferences root.
 */
package com.facebook.contacts.upload;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The user's contacts settings.
 */
public final class ContactsPrefKeys {
  private static final PrefKey CONTACTS_ROOT = SharedPrefKeys.FB_ROOT.extend("contacts/");

  /** Whether the user has turned the upload of the address book on; off until then. */
  public static final PrefKey CONTACTS_UPLOAD_ENABLED = CONTACTS_ROOT.extend("upload_enabled");

  /**
   * Constants only; never instantiated.
   */
  private ContactsPrefKeys() {
  }
}
