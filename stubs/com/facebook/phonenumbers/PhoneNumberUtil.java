/*
 * Stand-in for the app's fork of libphonenumber, which no registry serves: the class under the
 * name the code uses, handing on to the served libphonenumber.
 */
package com.facebook.phonenumbers;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.List;
import java.util.Set;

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

  public Phonenumber.PhoneNumber parse(String number, String regionCode)
      throws NumberParseException {
    return delegate.parse(number, regionCode);
  }

  public boolean isValidNumberForRegion(Phonenumber.PhoneNumber number, String regionCode) {
    return delegate.isValidNumberForRegion(number, regionCode);
  }

  public List<String> getRegionCodesForCountryCode(int countryCode) {
    return delegate.getRegionCodesForCountryCode(countryCode);
  }

  public String getRegionCodeForNumber(Phonenumber.PhoneNumber number) {
    return delegate.getRegionCodeForNumber(number);
  }

  public Set<String> getSupportedRegions() {
    return delegate.getSupportedRegions();
  }

  public int getCountryCodeForRegion(String regionCode) {
    return delegate.getCountryCodeForRegion(regionCode);
  }
}
