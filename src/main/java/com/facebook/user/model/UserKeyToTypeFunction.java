package com.facebook.user.model;

import com.google.common.base.Function;

/**
 * Yields the key's getKeyString() value, its type and id.
 */
final class UserKeyToTypeFunction implements Function<UserKey, String> {

  private static String getTypeName(UserKey userKey) {
    return userKey.getKeyString();
  }

  @Override
  public final String apply(UserKey userKey) {
    return getTypeName(userKey);
  }
}
