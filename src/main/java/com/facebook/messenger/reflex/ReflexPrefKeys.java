package com.facebook.messenger.reflex;

import com.facebook.prefs.shared.PrefKeysProvider;
import com.facebook.prefs.shared.PrefsChangeEvent;
import com.facebook.reflex.ReflexPrefs;
import com.google.common.a.fz;

import javax.inject.Inject;

public class ReflexPrefKeys implements PrefKeysProvider {
    public static final PrefsChangeEvent LIMIT_VELOCITY = ((PrefsChangeEvent) ReflexPrefs.PREFIX.extend("limitVelocity"));
    public static final PrefsChangeEvent SHOW_PLACEHOLDERS = ((PrefsChangeEvent) ReflexPrefs.PREFIX.extend("showPlaceholders"));
    /**
     * Written by the experiment listener and read by ReflexAbTestManager. Renaming it strands
     * values stored under the old key.
     */
    public static final PrefsChangeEvent THREADLIST_322 = ((PrefsChangeEvent) ReflexPrefs.PREFIX.extend("threadlist322"));

    @Inject
    public ReflexPrefKeys() {
    }

    @Override
    public final fz<PrefsChangeEvent> getPrefKeys() {
        // Lists all three keys declared above.
        return fz.a(THREADLIST_322, LIMIT_VELOCITY, SHOW_PLACEHOLDERS);
    }
}
