package com.facebook.user.lookup;

import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;

/**
 * Service that looks up a user key and returns the associated user.
 */
public interface UserLookup {
  /**
   * What a key without a matching user yields is left to each implementation.
   */
  public User getUser(UserKey key);
}
