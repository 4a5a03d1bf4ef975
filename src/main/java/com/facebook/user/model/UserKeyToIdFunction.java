/*
 * Guava function that extracts just the id string of a UserKey and drops its source type.
 */
package com.facebook.user.model;

import com.google.common.base.Function;

final class UserKeyToIdFunction implements Function<UserKey, String> {

  private static String getId(UserKey userKey) {
    return userKey.getId();
  }

  @Override
  public final String apply(UserKey userKey) {
    return getId(userKey);
  }
}
