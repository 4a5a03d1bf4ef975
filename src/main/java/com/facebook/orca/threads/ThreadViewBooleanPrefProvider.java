/*
 * Injector binding that builds a new ThreadViewBooleanPref on each get call. It takes preferences,
 * resolver, participant cache and error reporter from this injector and the clock from
 * ClockProvider.
 */
package com.facebook.orca.threads;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;

public final class ThreadViewBooleanPrefProvider extends ForwardingInjector {
    @Override
    public final Object get() {
        return new ThreadViewBooleanPref(getInstanceOf(FbSharedPreferences.class), getInstanceOf(ThreadSummaryResolver.class), getInstanceOf(ThreadParticipantCache.class), getInstanceOf(ErrorReporter.class), (Clock) ClockProvider.getInstance((Injectable) this));
    }
}
