/*
 * Provider that resolves the UserKey through UserKey.fromInjector each time get() is called, using
 * the injector captured at construction; it holds no cached key.
 */
package com.facebook.user.model;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * Provides the UserKey obtained from the injector.
 */
public final class LoggedInUserKeyProvider implements Provider<UserKey> {

  private final Injectable injector;

  LoggedInUserKeyProvider(Injectable injector) {
    this.injector = injector;
  }

  private UserKey getUserKey() {
    return UserKey.fromInjector(this.injector);
  }

  @Override
  public final UserKey get() {
    return getUserKey();
  }
}
