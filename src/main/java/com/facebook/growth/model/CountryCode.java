/*
 * Value type for a phone country, with public final fields that are read directly.
 */
package com.facebook.growth.model;

import java.util.Locale;

/**
 * A country a phone number can be in: its ISO region, its dialing code and its name.
 */
public final class CountryCode {
  public final String isoCountry;
  public final int dialingCode;

  public CountryCode(String isoCountry, int dialingCode) {
    this.isoCountry = isoCountry;
    this.dialingCode = dialingCode;
  }

  /** The dialing code, such as "+1". */
  public String getCode() {
    // Plain concatenation, so 44 gives "+44" and nothing checks that the code is positive.
    return "+" + dialingCode;
  }

  /** The country's name and its dialing code, such as "Brazil (+55)". */
  @Override
  public String toString() {
    // The name comes from the default locale's language, so it changes with the device language.
    return new Locale("", isoCountry).getDisplayCountry() + " (" + getCode() + ")";
  }
}
