/*
 * Builds its preference screen in code rather than from XML, with one check box for each listed
 * fetch operation. Each box is stored under a key made from a shared root and the operation's
 * string form, starts unchecked, and saves its own state through the preference manager.
 */
package com.facebook.orca.protocol.fetchalerts;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.activity.BaseActivity;
import com.facebook.fbservice.service.OperationType;
import com.facebook.orca.server.OperationTypes;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.google.common.collect.ImmutableList;

/**
 * Internal screen: for which of the messaging fetches an alert is wanted, one check box each.
 */
public class FetchAlertSettingsActivity extends BaseActivity {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("orca/fetch_alerts/");
  private static final ImmutableList<OperationType> FETCHES = ImmutableList.of(
      OperationTypes.FETCH_THREAD_LIST, OperationTypes.FETCH_MORE_THREADS,
      OperationTypes.FETCH_THREAD, OperationTypes.FETCH_MORE_MESSAGES);

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setContentView(LayoutResourceIds.orca_preferences);
    setTitle(R.string.select_fetch_alerts);
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    setPreferenceScreen(screen);
    for (OperationType fetch : FETCHES) {
      CheckBoxPreference alert = new CheckBoxPreference(this);
      // The key and the title both come from the operation's toString, so both name the same
      // operation; if that string changes, a stored choice stays under the old key.
      alert.setKey(ROOT.extend(fetch.toString()).getKey());
      alert.setTitle(fetch.toString());
      alert.setDefaultValue(false);
      screen.addPreference(alert);
    }
  }
}
