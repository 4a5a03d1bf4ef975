/*
 * Immutable pair: whether the user is in the experiment, and whether it turns reflex on.
 */
package com.facebook.messenger.reflex;

final class ReflexExperimentState {
    public final boolean experimentActive;
    public final boolean reflexEnabled;

    public ReflexExperimentState(boolean experimentActive, boolean reflexEnabled) {
        this.experimentActive = experimentActive;
        this.reflexEnabled = reflexEnabled;
    }
}
