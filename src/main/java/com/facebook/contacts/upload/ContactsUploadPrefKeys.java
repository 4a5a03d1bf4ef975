/*
 * Internal keys for the upload, under a contacts/upload/ node of the shared preferences root.
 * ContactsUploadManager reads BATCH_SIZE as a string and parses it itself.
 */
package com.facebook.contacts.upload;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of the contacts upload.
 */
public final class ContactsUploadPrefKeys {
  private static final PrefKey UPLOAD_ROOT = SharedPrefKeys.FB_ROOT.extend("contacts/upload/");

  /** How many address-book contacts each request sends, as text; "-1" sends them all at once. */
  public static final PrefKey BATCH_SIZE = UPLOAD_ROOT.extend("batch_size");
  public static final PrefKey CONTINUOUS_IMPORT = UPLOAD_ROOT.extend("continuous_import");

  private ContactsUploadPrefKeys() {
  }
}
