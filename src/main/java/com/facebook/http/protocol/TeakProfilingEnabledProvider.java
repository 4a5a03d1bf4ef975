/*
 * Returns, boxed as an Object, the TEAK_PROFILING preference read from the FbSharedPreferences the
 * attached injector serves, with false passed as the default.
 */
package com.facebook.http.protocol;

import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * Whether the internal settings turn on Teak profiling of API requests.
 */
public class TeakProfilingEnabledProvider extends AbstractProvider {
  @Override
  public Object get() {
    return getInstanceOf(FbSharedPreferences.class).getBoolean(HttpPrefKeys.TEAK_PROFILING, false);
  }
}
