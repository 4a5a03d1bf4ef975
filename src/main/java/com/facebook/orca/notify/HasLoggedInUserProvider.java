/*
 * Reports whether a user is logged in by asking the injected user provider on every get call; a
 * null user gives false and any user gives true.
 */
package com.facebook.orca.notify;

import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.user.model.User;

import javax.inject.Inject;
import javax.inject.Provider;

public class HasLoggedInUserProvider implements Provider<Boolean> {
  private final Provider<User> currentUserProvider;

  @Inject
  public HasLoggedInUserProvider(@LoggedInUser Provider<User> currentUserProvider) {
    this.currentUserProvider = currentUserProvider;
  }

  private Boolean hasLoggedInUser() {
    return currentUserProvider.get() != null;
  }

  @Override
  public final Boolean get() {
    return hasLoggedInUser();
  }
}
