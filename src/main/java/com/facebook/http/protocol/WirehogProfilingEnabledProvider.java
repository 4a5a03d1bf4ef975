/*
 * Returns, boxed as an Object, the WIREHOG_PROFILING preference read from the FbSharedPreferences
 * instance the attached injector serves, with false passed as the default.
 */
package com.facebook.http.protocol;

import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * Whether the internal settings turn on Wirehog profiling of API requests.
 */
public class WirehogProfilingEnabledProvider extends AbstractProvider {
  @Override
  public Object get() {
    return getInstanceOf(FbSharedPreferences.class).getBoolean(HttpPrefKeys.WIREHOG_PROFILING, false);
  }
}
