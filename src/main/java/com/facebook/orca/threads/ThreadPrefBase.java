/*
 * Stores one kind of per-thread view preference in shared preferences, with subclasses choosing
 * the key scheme and the string form. setValue and getValue both go through getPrefKey, which asks
 * the participant cache for the other person of the thread. On write the value is coerced,
 * serialized and committed; on read the stored string is deserialized.
 */
package com.facebook.orca.threads;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.user.model.UserKey;

/**
 * A preference of a thread view, stored as a string: under the other person's user key for a
 * one-to-one conversation (so it follows the person into any thread with them), and under the
 * thread id for a group.
 */
public abstract class ThreadPrefBase {
  private final FbSharedPreferences sharedPreferences;
  private final ThreadParticipantCache threadParticipantCache;

  protected ThreadPrefBase(FbSharedPreferences sharedPreferences,
      ThreadSummaryResolver threadSummaryResolver, ThreadParticipantCache threadParticipantCache,
      ErrorReporter errorReporter, Clock clock) {
    this.sharedPreferences = sharedPreferences;
    this.threadParticipantCache = threadParticipantCache;
  }

  protected abstract PrefKey getUserPrefKey(UserKey userKey);

  protected abstract PrefKey getThreadPrefKey(String threadId);

  protected abstract String serialize(Object value);

  protected abstract Object deserialize(String value);

  /** The value in the type the pref keeps. */
  protected abstract Object coerceValue(Object value);

  /** Null clears the value. */
  public final void setValue(ThreadViewSpec threadViewSpec, Object value) {
    PrefKey key = getPrefKey(threadViewSpec);
    // A spec with no thread id that is not a user spec has no key, so the write is dropped without
    // any error.
    if (key == null) {
      return;
    }
    if (value == null) {
      sharedPreferences.edit().remove(key).commit();
    } else {
      // coerceValue runs before serialize, so serialize only ever sees the pref's own type.
      sharedPreferences.edit().putString(key, serialize(coerceValue(value))).commit();
    }
  }

  /** Null when no value is stored. */
  public final Object getValue(ThreadViewSpec threadViewSpec) {
    PrefKey key = getPrefKey(threadViewSpec);
    // When nothing is stored, deserialize is handed null, and whatever it returns is passed back
    // as is.
    return key == null ? null : deserialize(sharedPreferences.getString(key, null));
  }

  private PrefKey getPrefKey(ThreadViewSpec threadViewSpec) {
    if (threadViewSpec.hasThreadId()) {
      UserKey other =
          threadParticipantCache.getOtherParticipantUserKey(threadViewSpec.getThreadId());
      // When the cache gives no other participant, the value is kept under the thread id instead
      // of a user key.
      return other != null
          ? getUserPrefKey(other)
          : getThreadPrefKey(threadViewSpec.getThreadId());
    }
    // Without a thread id, only a spec naming a user gets a key; any other spec yields null, which
    // both setValue and getValue treat as having no pref.
    return threadViewSpec.isUserSpec() ? getUserPrefKey(threadViewSpec.getUserKey()) : null;
  }
}
