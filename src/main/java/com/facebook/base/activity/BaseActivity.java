package com.facebook.base.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * An {@link FbBaseActivity} that can also show a preference screen in the list its layout gives
 * as {@code android.R.id.list}, as a PreferenceActivity does.
 */
public abstract class BaseActivity extends FbBaseActivity {
  private static final int PREFERENCE_REQUEST_CODE = 100;

  private PreferenceManager preferenceManager;

  /** Runs before the activity is created: the place to register delegates. */
  protected void onSetup() {
  }

  @Override
  protected final void onBeforeActivityCreate(Bundle savedInstanceState) {
    onSetup();
  }

  public ListView getListView() {
    return (ListView) findViewById(android.R.id.list);
  }

  public PreferenceManager getPreferenceManager() {
    if (preferenceManager == null) {
      preferenceManager = new PreferenceManager(this, PREFERENCE_REQUEST_CODE);
      // The screens edit the app's preferences, which FbSharedPreferences reads.
      preferenceManager.setSharedPreferencesName(FbSharedPreferences.NAME);
    }
    return preferenceManager;
  }

  /** Shows the screen's preferences in the list; clicks on them reach the preferences. */
  public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
    preferenceScreen.bind(getListView());
  }
}
