/*
 * Guava function that wraps a raw id string in a UserKey whose source type is always FACEBOOK.
 */
package com.facebook.user.model;

import com.google.common.base.Function;

final class FacebookUserKeyFunction implements Function<String, UserKey> {

  private static UserKey createFacebookUserKey(String id) {
    return new UserKey(UserSourceType.FACEBOOK, id);
  }

  @Override
  public final UserKey apply(String id) {
    return createFacebookUserKey(id);
  }
}
