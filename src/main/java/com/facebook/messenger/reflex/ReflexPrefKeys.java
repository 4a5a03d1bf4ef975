/*
 * Defines three reflex preference keys under ReflexPrefs.PREFIX and declares them to the
 * preferences framework. THREADLIST_322 holds the experiment value that ReflexExperimentListener
 * writes and ReflexAbTestManager reads.
 */
package com.facebook.messenger.reflex;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefKeysProvider;
import com.facebook.reflex.ReflexPrefs;
import com.google.common.collect.ImmutableSet;

import javax.inject.Inject;

public class ReflexPrefKeys implements PrefKeysProvider {
    public static final PrefKey LIMIT_VELOCITY = ReflexPrefs.PREFIX.extend("limitVelocity");
    public static final PrefKey SHOW_PLACEHOLDERS = ReflexPrefs.PREFIX.extend("showPlaceholders");
    public static final PrefKey THREADLIST_322 = ReflexPrefs.PREFIX.extend("threadlist322");

    @Inject
    public ReflexPrefKeys() {
    }

    @Override
    public final ImmutableSet<PrefKey> getPrefKeys() {
        return ImmutableSet.of(THREADLIST_322, LIMIT_VELOCITY, SHOW_PLACEHOLDERS);
    }
}
