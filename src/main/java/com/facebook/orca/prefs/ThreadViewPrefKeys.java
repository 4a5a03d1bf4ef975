/*
 * Builds preference keys under one root, with one subtree keyed by user key string and another by
 * thread id, so a user key and a thread key cannot collide.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.facebook.user.model.UserKey;

/**
 * A thread view's preference, kept per user for one-to-one conversations and per thread for
 * groups.
 */
public final class ThreadViewPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("messages/thread_view/");

  private ThreadViewPrefKeys() {
  }

  public static PrefKey forUser(UserKey userKey) {
    return ROOT.extend("users/" + userKey.getKeyString());
  }

  public static PrefKey forThread(String threadId) {
    // For example, thread id "123" gives the root extended with "threads/123".
    return ROOT.extend("threads/" + threadId);
  }
}
