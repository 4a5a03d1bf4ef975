/*
 * Adapts the static SnowChoreographer.create to javax.inject.Provider, so a choreographer is made
 * only when asked for; each get() passes create the injector held since construction.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * Makes a SnowChoreographer from the injector on each get().
 */
final class SnowChoreographerProvider implements Provider<SnowChoreographer> {
    private final Injectable injectable;

    SnowChoreographerProvider(Injectable injectable) {
        this.injectable = injectable;
    }

    @Override
    public SnowChoreographer get() {
        return SnowChoreographer.create(this.injectable);
    }
}
