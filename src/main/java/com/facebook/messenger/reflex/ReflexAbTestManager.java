/*
 * Keeps a stored reflex preference in step with an A/B experiment and compares it with the kind of
 * activity seen last. ReflexExperimentParser parses the experiment, and ReflexExperimentListener
 * writes the result into THREADLIST_322 or removes it. ReflexActivityListener feeds activities in
 * through onForegroundActivity, and ReflexStateReceiver restarts the app on app-state broadcasts
 * when getReflexOverride is false. The constructor only creates these parts; initialize must run
 * to load the experiment, attach the listener and register the receiver.
 */
package com.facebook.messenger.reflex;

import android.app.Activity;

import com.facebook.abtest.qe.experiment.QuickExperiment;
import com.facebook.abtest.qe.experiment.QuickExperimentFactory;
import com.facebook.apprestarter.AppRestarter;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.base.broadcast.ReceiverRegistration;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.util.TriState;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReflexAbTestManager implements ModuleInitializer {
    /**
     * Fallback state. Its reflexEnabled of false is used when the preference is absent or the
     * experiment gives no value.
     */
    static final ReflexExperimentState DEFAULT = new ReflexExperimentState(false, false);
    private final QuickExperiment<ReflexExperimentState> experiment;
    final AppRestarter appRestarter;
    final FbSharedPreferences prefs;
    private final ReceiverRegistration receiverRegistration;
    /**
     * Stays UNSET until the first activity is reported, which keeps getReflexOverride absent.
     */
    private TriState activityState;

    @Inject
    public ReflexAbTestManager(FbSharedPreferences prefs, QuickExperimentFactory experimentFactory, AppRestarter appRestarter, @LocalBroadcast BroadcastManager broadcastManager) {
        this.prefs = prefs;
        this.experiment = Preconditions.checkNotNull(experimentFactory).create("reflex_messenger_3_2_2", new ReflexExperimentParser(this));
        this.appRestarter = appRestarter;
        this.receiverRegistration = broadcastManager.createRegistrar().addReceiver(AppStateManager.ACTION_STATE_CHANGE, new ReflexStateReceiver(this)).build();
        this.activityState = TriState.UNSET;
    }

    final void onForegroundActivity(Activity activity) {
        this.activityState = TriState.valueOf(activity instanceof FbBaseActivity);
        applyReflexOverride();
    }

    final Optional<Boolean> getReflexOverride() {
        // Example: the last activity is an FbBaseActivity (YES) and the stored value is false, so
        // true == !false gives Optional.of(true). With a stored value of true it gives
        // Optional.of(false).
        if (this.activityState.isSet() && isUseReflexSet()) {
            // True when the kind of the last seen activity agrees with the stored reflex setting
            boolean matches = this.activityState.asBoolean() == (!isReflexEnabled());
            return Optional.of(matches);
        }
        return Optional.absent();
    }

    final void applyReflexOverride() {
        Optional<Boolean> override = getReflexOverride();
        // Exposure is logged only for a present, true override, not for an absent or false one.
        if (override.isPresent() && override.get().equals(Boolean.valueOf(true))) {
            this.experiment.logExposure();
        }
    }

    private boolean isUseReflexSet() {
        return this.prefs.contains(ReflexPrefKeys.THREADLIST_322);
    }

    @Override
    public final void initialize() {
        this.experiment.load();
        this.experiment.addListener(new ReflexExperimentListener(this));
        this.receiverRegistration.register();
    }

    public final boolean isReflexEnabled() {
        return this.prefs.getBoolean(ReflexPrefKeys.THREADLIST_322, DEFAULT.reflexEnabled);
    }
}
