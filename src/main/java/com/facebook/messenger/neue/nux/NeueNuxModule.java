/*
 * Wires the NUX feature into dependency injection. It declares the modules it depends on and
 * registers the generated NUX bindings. It adds the NUX prefs component and gatekeeper set to
 * their multibindings. It exposes a set of TriState feature switches, each read from a named
 * gatekeeper. Consumers such as NeueNuxNavigator inject these switches by annotation rather than
 * reading gatekeepers themselves.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.common.util.TriState;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.inject.AbstractModule;
import com.facebook.messenger.app.MessengerModule;
import com.facebook.messenger.neue.nux.annotations.IsNeueNuxDisabled;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhoneConfirmationModule;
import com.facebook.orca.neue.annotations.IsNeueNuxPending;
import com.facebook.prefs.component.PrefsComponent;
import com.facebook.prefs.shared.SharedPrefsModule;

public class NeueNuxModule extends AbstractModule {
    @Override
    protected final void configure() {
        // These modules must be installed for the bindings below to resolve, for example the
        // shared preferences read by the navigator.
        require(MessengerModule.class);
        require(SharedPrefsModule.class);
        require(PhoneConfirmationModule.class);
        NeueNuxBindings.bind(getBinder());
        // Adding to a multibinding lets this module extend sets that other modules also contribute
        // to, without replacing their entries.
        declareMultiBinding(PrefsComponent.class).add(NeueNuxPrefsComponent.class);
        declareMultiBinding(GatekeeperSetProvider.class).add(NeueNuxGatekeeperSetProvider.class);
        // Each GatekeeperProvider yields a TriState. Callers decide how to treat the unset case,
        // as the navigator does with asBoolean(false).
        bind(TriState.class).annotatedWith(IsSkipPhoneEntryEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_skip_phone_android"));
        bind(TriState.class).annotatedWith(IsSkipPhoneEntryDialogEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_skip_phone_dialog_android"));
        bind(TriState.class).annotatedWith(IsNotNowBiggerButtonEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_bigger_skip_button_android"));
        bind(TriState.class).annotatedWith(IsDelaySkipPhoneConfirmationEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_delay_skip_confirm_android"));
        bind(TriState.class).annotatedWith(IsForcePhoneConfirmationEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_force_confirm_android"));
        bind(TriState.class).annotatedWith(IsContactImportFirstNuxEnabled.class).toProvider(new GatekeeperProvider("messenger_neue_nux_contact_import_first_android"));
        bind(TriState.class).annotatedWith(IsNeueNuxDisabled.class).toProvider(new GatekeeperProvider("android_messenger_neue_disable_nux"));
        // Unlike the switches above, this Boolean comes from a dedicated provider class rather
        // than from a single gatekeeper.
        bind(Boolean.class).annotatedWith(IsNeueNuxPending.class).toProviderClass(IsNeueNuxPendingProvider.class);
    }
}
