/*
 * Decides which NUX screen comes after the current one. A caller first selects a flow with
 * setFlow. Each step then reports a NuxStepEvent carrying the finished fragment, an optional
 * action and navigation logs. getNextIntent dispatches on the flow string and, for the full flow,
 * on a gatekeeper. It returns either a fragment navigation intent or the NUX_COMPLETE action
 * intent. One process-wide instance holds the current flow, so all callers share the same flow
 * state.
 */
package com.facebook.messenger.neue.nux;

import android.content.Intent;

import com.facebook.AnimRes;
import com.facebook.base.fragment.NavigableFragment;
import com.facebook.base.fragment.NavigationIntentBuilder;
import com.facebook.common.util.TriState;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messenger.neue.nux.phoneconfirmation.ConfirmCodeFragment;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhoneConfirmationFragment;
import com.facebook.orca.prefs.MessengerPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class NeueNuxNavigator {
    private static final Class<?> TAG = NeueNuxNavigator.class;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NeueNuxNavigator instance = null;
    private final Provider<TriState> isContactImportFirstNuxEnabledProvider;
    private final FbSharedPreferences sharedPreferences;
    /**
     * Stays null until setFlow is called and returns to null after clearFlow. In either state
     * getNextIntent throws.
     */
    private String currentFlow;

    private static Intent createBackStackIntent(Class<? extends NavigableFragment> cls) {
        return createIntent(cls, true, false);
    }

    /**
     * Every screen gets the same fade animations. The two wrappers set exactly one flag each:
     * back-stack intents let Back return to the previous screen, while clearing intents drop
     * earlier steps.
     */
    private static Intent createIntent(Class<? extends NavigableFragment> cls, boolean addToBackStack, boolean clearBackStack) {
        NavigationIntentBuilder builder = new NavigationIntentBuilder(cls).setAnimations(AnimRes.fade_in_seq, AnimRes.fade_out_seq, AnimRes.fade_in_seq, AnimRes.fade_out_seq);
        if (addToBackStack) {
            builder.addToBackStack();
        }
        if (clearBackStack) {
            builder.clearBackStack();
        }
        return builder.build();
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls build only
     * one instance. The instance is created inside the Singleton scope and the base context, and
     * the finally blocks leave them in reverse order even if creation throws.
     */
    public static NeueNuxNavigator getInstance(Injectable injectable) {
        synchronized (NeueNuxNavigator.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.get();
                scopeRegistry.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectable.getInstance(ContextScope.class);
                    contextScope.enterBaseContext();
                    try {
                        instance = create(injectable.getApplicationInjector());
                    } finally {
                        contextScope.popContext();
                    }
                } finally {
                    scopeRegistry.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    /**
     * Default order: intro (only while pending), phone confirmation, code entry, contact import,
     * welcome, then completion. For example, a skip on PhoneConfirmationFragment jumps straight to
     * ContactImportFragment and clears the stack.
     */
    private Intent getNextIntentInFullFlow(NuxStepEvent nuxStepEvent) {
        // A null fragment means the flow is just starting and no step has finished yet.
        if (nuxStepEvent.fragment == null) {
            // When the preference has never been written, the default of true shows the intro.
            if (this.sharedPreferences.getBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, true)) {
                return createClearingIntent(NuxIntroFragment.class);
            }
            return createClearingIntent(PhoneConfirmationFragment.class);
        } else if (nuxStepEvent.fragment instanceof NuxIntroFragment) {
            return createClearingIntent(PhoneConfirmationFragment.class);
        } else {
            if (nuxStepEvent.fragment instanceof PhoneConfirmationFragment) {
                if ("RequestCodeFragment.action_skip".equals(nuxStepEvent.action)) {
                    return createClearingIntent(ContactImportFragment.class);
                }
                // Code entry is pushed onto the back stack so Back returns to phone entry, for
                // example to correct the number.
                return createBackStackIntent(ConfirmCodeFragment.class);
            } else if (nuxStepEvent.fragment instanceof ConfirmCodeFragment) {
                return createClearingIntent(ContactImportFragment.class);
            } else {
                if (nuxStepEvent.fragment instanceof ContactImportFragment) {
                    return createClearingIntent(WelcomeToMessengerFragment.class);
                }
                if (nuxStepEvent.fragment instanceof WelcomeToMessengerFragment) {
                    // The final step yields a bare action intent instead of another fragment.
                    return new Intent("com.facebook.messenger.neue.nux.NeueNuxActivity.NUX_COMPLETE");
                }
                // Any fragment not handled above, including ConfirmCodeFragment reported twice or
                // an unknown class, ends the flow with this error.
                throw new IllegalStateException("No next NUX step defined for fragment: " + nuxStepEvent.fragment.getClass().getName() + " in flow " + this.currentFlow);
            }
        }
    }

    private static Intent createClearingIntent(Class<? extends NavigableFragment> cls) {
        return createIntent(cls, false, true);
    }

    private static NeueNuxNavigator create(Injectable injectable) {
        return new NeueNuxNavigator(injectable.getProvider(TriState.class, IsContactImportFirstNuxEnabled.class), injectable.getInstance(FbSharedPreferences.class));
    }

    @Inject
    public NeueNuxNavigator(@IsContactImportFirstNuxEnabled Provider<TriState> provider, FbSharedPreferences fbSharedPreferences) {
        this.isContactImportFirstNuxEnabledProvider = provider;
        this.sharedPreferences = fbSharedPreferences;
    }

    /**
     * Same screens as the full flow, but contact import comes before phone confirmation. Here a
     * skip or a confirmed code leads to the welcome screen instead of to contact import.
     */
    private Intent getNextIntentInContactImportFirstFlow(NuxStepEvent nuxStepEvent) {
        if (nuxStepEvent.fragment == null) {
            if (this.sharedPreferences.getBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, true)) {
                return createClearingIntent(NuxIntroFragment.class);
            }
            return createClearingIntent(ContactImportFragment.class);
        } else if (nuxStepEvent.fragment instanceof NuxIntroFragment) {
            return createClearingIntent(ContactImportFragment.class);
        } else {
            if (nuxStepEvent.fragment instanceof ContactImportFragment) {
                return createClearingIntent(PhoneConfirmationFragment.class);
            }
            if (nuxStepEvent.fragment instanceof PhoneConfirmationFragment) {
                if ("RequestCodeFragment.action_skip".equals(nuxStepEvent.action)) {
                    return createClearingIntent(WelcomeToMessengerFragment.class);
                }
                return createBackStackIntent(ConfirmCodeFragment.class);
            } else if (nuxStepEvent.fragment instanceof ConfirmCodeFragment) {
                return createClearingIntent(WelcomeToMessengerFragment.class);
            } else {
                if (nuxStepEvent.fragment instanceof WelcomeToMessengerFragment) {
                    return new Intent("com.facebook.messenger.neue.nux.NeueNuxActivity.NUX_COMPLETE");
                }
                throw new IllegalStateException("No next NUX step defined for fragment: " + nuxStepEvent.fragment.getClass().getName() + " in flow " + this.currentFlow);
            }
        }
    }

    /**
     * Short flow with no intro, contact import or welcome screen. Both skipping and confirming the
     * code complete the NUX.
     */
    private Intent getNextIntentInPhoneNumberFlow(NuxStepEvent nuxStepEvent) {
        if (nuxStepEvent.fragment == null) {
            return createClearingIntent(PhoneConfirmationFragment.class);
        }
        if (nuxStepEvent.fragment instanceof PhoneConfirmationFragment) {
            if ("RequestCodeFragment.action_skip".equals(nuxStepEvent.action)) {
                return new Intent("com.facebook.messenger.neue.nux.NeueNuxActivity.NUX_COMPLETE");
            }
            return createBackStackIntent(ConfirmCodeFragment.class);
        } else if (nuxStepEvent.fragment instanceof ConfirmCodeFragment) {
            return new Intent("com.facebook.messenger.neue.nux.NeueNuxActivity.NUX_COMPLETE");
        } else {
            throw new IllegalStateException("No next NUX step defined for fragment: " + nuxStepEvent.fragment.getClass().getName() + " in flow " + this.currentFlow);
        }
    }

    /**
     * The gatekeeper is read on every call rather than cached. An unset gatekeeper falls back to
     * false, which selects the default full flow.
     */
    public final Intent getNextIntent(NuxStepEvent nuxStepEvent) {
        Intent intent;
        if ("full_nux_flow".equals(this.currentFlow)) {
            if (this.isContactImportFirstNuxEnabledProvider.get().asBoolean(false)) {
                intent = getNextIntentInContactImportFirstFlow(nuxStepEvent);
            } else {
                intent = getNextIntentInFullFlow(nuxStepEvent);
            }
        } else if ("phone_number_flow".equals(this.currentFlow)) {
            intent = getNextIntentInPhoneNumberFlow(nuxStepEvent);
        } else {
            // Reached when setFlow was never called, after clearFlow, or for any flow name other
            // than the two above.
            throw new IllegalStateException("No transition logic defined for flow " + this.currentFlow);
        }
        // Logs are attached to every result, including NUX_COMPLETE, so the next screen can extend
        // them.
        intent.putExtra("navigation_logs", nuxStepEvent.navigationLogs);
        return intent;
    }

    public final String getFlow() {
        return this.currentFlow;
    }

    public final void setFlow(String str) {
        this.currentFlow = str;
    }

    public final void clearFlow() {
        this.currentFlow = null;
    }
}
