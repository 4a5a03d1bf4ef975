/*
 * Provides a Boolean that is true only when the disable gate is not on (unset counts as off) and
 * the NUX_COMPLETED preference is false or missing.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.common.util.TriState;
import com.facebook.inject.AbstractProvider;
import com.facebook.messenger.neue.nux.annotations.IsNeueNuxDisabled;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * Whether the NUX is still to be gone through: not turned off by its gatekeeper and not yet
 * completed.
 */
public class IsNeueNuxPendingProvider extends AbstractProvider {
  @Override
  public Object get() {
    // The gate is checked first, so the preference is not read when the gate disables the NUX.
    return !getAnnotatedInstance(TriState.class, IsNeueNuxDisabled.class).asBoolean(false)
        && !getInstanceOf(FbSharedPreferences.class).getBoolean(NeuePrefKeys.NUX_COMPLETED, false);
  }
}
