/*
 * Returns a new AppVersionInfoImpl on each call instead of reading an injector binding.
 */
package com.facebook.config.application;

import com.facebook.inject.Injectable;

public final class AppVersionInfoProvider {
  private AppVersionInfoProvider() {
  }

  public static AppVersionInfo getInstance(Injectable injector) {
    return AppVersionInfoImpl.getInstance(injector);
  }
}
