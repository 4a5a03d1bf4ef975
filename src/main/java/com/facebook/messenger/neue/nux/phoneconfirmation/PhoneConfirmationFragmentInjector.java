/*
 * Resolves thirteen dependencies and passes them in one call to PhoneConfirmationFragment's inject
 * method. Most come from the injector by type. The three flags are looked up by type plus their
 * qualifier annotation, and several others through their own static getInstance or provider
 * helpers, which take this injector.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.view.inputmethod.InputMethodManager;

import com.facebook.common.async.tasks.TaskExecutor;
import com.facebook.common.phonenumber.PhoneNumberUtilProvider;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.TriState;
import com.facebook.inject.BaseMembersInjector;
import com.facebook.messenger.neue.nux.IsNotNowBiggerButtonEnabled;
import com.facebook.messenger.neue.nux.IsSkipPhoneEntryDialogEnabled;
import com.facebook.messenger.neue.nux.IsSkipPhoneEntryEnabled;
import com.facebook.messenger.neue.nux.NeueNuxNavigator;
import com.facebook.messenger.neue.nux.NuxFlowState;
import com.facebook.phonenumbers.PhoneNumberUtil;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.dialogs.DialogFactory;
import com.facebook.ui.dialogs.DialogFactoryProvider;

/**
 * Fills a PhoneConfirmationFragment through its inject method. Arguments are positional, so their
 * order must match inject's parameters. The three TriState flags share one type, so swapping two
 * of them would still compile and silently exchange the feature flags.
 */
public final class PhoneConfirmationFragmentInjector extends BaseMembersInjector {
    /**
     * Every dependency is looked up again on each call; whether two calls share an instance
     * depends on that type's own binding.
     */
    private void injectDependencies(PhoneConfirmationFragment fragment) {
        // The controller resolved here is the singleton, so this fragment and the code step share
        // its pending code and listener.
        fragment.inject(
                (TriState) getInstance(TriState.class, IsSkipPhoneEntryEnabled.class),
                (TriState) getInstance(TriState.class, IsSkipPhoneEntryDialogEnabled.class),
                (TriState) getInstance(TriState.class, IsNotNowBiggerButtonEnabled.class),
                (PhoneConfirmationController) getInstance(PhoneConfirmationController.class),
                (PhoneNumberUtil) PhoneNumberUtilProvider.getPhoneNumberUtil(this),
                (TaskExecutor) TaskExecutor.getInstance(this),
                (DialogFactory) DialogFactoryProvider.getInstance(this),
                (FbSharedPreferences) getInstance(FbSharedPreferences.class),
                (NuxFlowState) NuxFlowState.getInstance(this),
                (InputMethodManager) getInstance(InputMethodManager.class),
                (PhoneConfirmationHelper) PhoneConfirmationHelper.getInstance(this),
                (NeueNuxNavigator) NeueNuxNavigator.getInstance(this),
                (Clock) ClockProvider.getInstance(this)
        );
    }

    /**
     * This is the only entry point; injectDependencies stays private, so every path goes through
     * the cast below.
     */
    @Override
    public final void injectMembers(Object obj) {
        // Throws ClassCastException for anything other than a PhoneConfirmationFragment.
        injectDependencies((PhoneConfirmationFragment) obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance counts as equal because the injector has no fields.
        return obj instanceof PhoneConfirmationFragmentInjector;
    }
}
