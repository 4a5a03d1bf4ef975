/*
 * Binds device facts for injection: a single HardwareDiagnosticsReporter, the country code
 * qualified by PhoneIsoCountryCode, and the line number qualified by LoggedInUserPhoneNumber. Both
 * strings are read from the TelephonyManager that the injected Context supplies.
 */
package com.facebook.common.hardware;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.user.util.LoggedInUserPhoneNumber;

import java.util.Locale;

public class HardwareModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(HardwareDiagnosticsReporter.class).toInstance(new HardwareDiagnosticsReporter());
    bind(String.class).annotatedWith(PhoneIsoCountryCode.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        String country = telephony(this).getSimCountryIso();
        // A null or empty SIM country falls back to the default locale's country. Upper-casing
        // with Locale.US keeps the result independent of the user's locale, so "us" becomes "US".
        return (country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country)
            .toUpperCase(Locale.US);
      }
    });
    bind(String.class).annotatedWith(LoggedInUserPhoneNumber.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        try {
          return telephony(this).getLine1Number();
        } catch (SecurityException notPermitted) {
          return null;
        }
      }
    });
  }

  private static TelephonyManager telephony(AbstractProvider provider) {
    return (TelephonyManager) provider.getInstanceOf(Context.class)
        .getSystemService(Context.TELEPHONY_SERVICE);
  }
}
