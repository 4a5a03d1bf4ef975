/*
 * Declares the two reflex gatekeeper names to the gatekeeper framework. getNames returns the same
 * fixed set on every call.
 */
package com.facebook.messenger.reflex;

import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.collect.ImmutableSet;

import javax.inject.Inject;

public class ReflexGatekeepers implements GatekeeperSetProvider {
    @Inject
    public ReflexGatekeepers() {
    }

    @Override
    public final ImmutableSet<String> getNames() {
        return ImmutableSet.of("reflex_threadlistactivity", "reflex_messenger3");
    }
}
