package com.facebook.messenger.reflex;

import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.a.fz;

import javax.inject.Inject;

public class ReflexGatekeepers implements GatekeeperSetProvider {
    @Inject
    public ReflexGatekeepers() {
    }

    @Override
    public final fz<String> getGatekeepers() {
        // Names of the two Reflex gatekeepers contributed by this module.
        return fz.b("reflex_threadlistactivity", "reflex_messenger3");
    }
}
