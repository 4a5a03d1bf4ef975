/*
 * Stand-in for the app's fork of libphonenumber, which no registry serves: the class under the
 * name the code uses, handing on to the served libphonenumber.
 */
package com.facebook.phonenumbers;

import android.content.Context;

public final class PhoneNumberUtil {
  private static PhoneNumberUtil instance;

  private final com.google.i18n.phonenumbers.PhoneNumberUtil delegate;

  private PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil delegate) {
    this.delegate = delegate;
  }

  /**
   * The shared instance; libphonenumber reads its metadata from its own jar, not the context.
   */
  public static synchronized PhoneNumberUtil getInstance(Context context) {
    if (instance == null) {
      instance = new PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance());
    }
    return instance;
  }
}
