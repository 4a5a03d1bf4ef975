/*
 * Returns the injector's provider for the LoggedInUserId string, which LoginStatusModule derives
 * from the current ViewerContext.
 */
package com.facebook.auth.module;

import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * The logged-in user's id, read anew on each get().
 */
public final class LoggedInUserIdProvider {
  private LoggedInUserIdProvider() {
  }

  public static Provider<String> getProvider(Injectable injector) {
    return injector.getAnnotatedClassProvider(String.class, LoggedInUserId.class);
  }
}
