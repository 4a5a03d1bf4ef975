/*
 * Boolean preference held per thread view on top of ThreadPrefBase, which supplies the per-user
 * and per-thread keys and the string conversion hooks. Values are stored as "1" or "0", and null
 * passes through as null in both directions. The TriState methods translate between TriState and
 * nullable Boolean. A non-Boolean value is reported and treated as false.
 */
package com.facebook.orca.threads;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.common.util.TriState;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.prefs.ThreadViewPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.user.model.UserKey;

import javax.inject.Inject;

public class ThreadViewBooleanPref extends ThreadPrefBase {
    private static Class<?> tag = ThreadViewBooleanPref.class;
    private final ErrorReporter errorReporter;

    @Inject
    public ThreadViewBooleanPref(FbSharedPreferences sharedPreferences, ThreadSummaryResolver threadSummaryResolver, ThreadParticipantCache threadParticipantCache, ErrorReporter errorReporter, Clock clock) {
        super(sharedPreferences, threadSummaryResolver, threadParticipantCache, errorReporter, clock);
        this.errorReporter = errorReporter;
    }

    @Override
    protected final PrefKey getUserPrefKey(UserKey userKey) {
        return ThreadViewPrefKeys.forUser(userKey);
    }

    @Override
    protected final PrefKey getThreadPrefKey(String str) {
        return ThreadViewPrefKeys.forThread(str);
    }

    @Override
    protected final String serialize(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool == null) {
            return null;
        }
        return bool.booleanValue() ? "1" : "0";
    }

    @Override
    protected final Object deserialize(String str) {
        String value = str;
        if (value == null) {
            return null;
        }
        return Boolean.valueOf(value.equals("1"));
    }

    @Override
    protected final Object coerceValue(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        this.errorReporter.report(tag.getSimpleName(), "Unknown value type");
        return false;
    }

    public final void setTriState(ThreadViewSpec threadViewSpec, TriState value) {
        // The TriState is passed to setValue through asBooleanObject.
        setValue(threadViewSpec, value.asBooleanObject());
    }

    public final TriState getTriState(ThreadViewSpec threadViewSpec) {
        // The stored nullable Boolean is turned into a TriState by TriState.valueOf.
        return TriState.valueOf((Boolean) getValue(threadViewSpec));
    }
}
