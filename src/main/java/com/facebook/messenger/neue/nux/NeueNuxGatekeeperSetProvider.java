/*
 * Lists, as a fixed immutable set, the gatekeeper names behind the NUX's phone-skip, skip-dialog,
 * bigger-button, delayed-skip, forced-confirm, contact-import-first and disable gates.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.collect.ImmutableSet;

/**
 * The gatekeepers the NUX reads.
 */
public class NeueNuxGatekeeperSetProvider implements GatekeeperSetProvider {
  @Override
  public ImmutableSet<String> getNames() {
    return ImmutableSet.of("messenger_neue_nux_skip_phone_android",
        "messenger_neue_nux_skip_phone_dialog_android",
        "messenger_neue_nux_bigger_skip_button_android",
        "messenger_neue_nux_delay_skip_confirm_android",
        "messenger_neue_nux_force_confirm_android",
        "messenger_neue_nux_contact_import_first_android",
        "android_messenger_neue_disable_nux");
  }
}
