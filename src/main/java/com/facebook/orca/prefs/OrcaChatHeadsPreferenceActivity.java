/*
 * Builds its preference screen in code, with one checkbox bound to CHAT_HEADS_ENABLED whose
 * default is the injected DefaultIsChatHeadsEnabled value. onSetup registers the action bar
 * delegate, and onActivityCreate sets the title and content view and then adds the checkbox.
 */
package com.facebook.orca.prefs;

import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.actionbar.ActionBarHostBase;
import com.facebook.base.activity.BaseActivity;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.orca.chatheads.annotations.DefaultIsChatHeadsEnabled;
import com.facebook.widget.prefs.KeyedCheckBoxPreference;

/**
 * Turns chat heads on and off; turning them off takes the heads on screen away.
 */
public class OrcaChatHeadsPreferenceActivity extends BaseActivity {
  @Override
  protected void onSetup() {
    // The action bar shows the screen's title.
    ActionBarActivityDelegate actionBar = ActionBarActivityDelegate.getInstance(getInjector());
    actionBar.setHost(new ActionBarHostBase());
    registerDelegate(actionBar);
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setTitle(R.string.preference_notifications_chat_heads_title);
    setContentView(LayoutResourceIds.orca_preferences);
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    setPreferenceScreen(screen);

    KeyedCheckBoxPreference enabled = new KeyedCheckBoxPreference(this);
    enabled.setPrefKey(OrcaPrefKeys.CHAT_HEADS_ENABLED);
    enabled.setTitle(R.string.preference_chat_heads_enabled_title);
    enabled.setSummary(R.string.preference_chat_heads_enabled_summary);
    // Used only while the key has no stored value yet.
    enabled.setDefaultValue(
        getInjector().getAnnotatedInstance(Boolean.class, DefaultIsChatHeadsEnabled.class));
    enabled.setOnPreferenceChangeListener((preference, on) -> {
      // Only turning off acts here: dismissAll clears the heads already showing, while turning on
      // changes nothing but the stored value.
      if (!(Boolean) on) {
        ChatHeadsClient.getInstance(getInjector()).dismissAll();
      }
      // True lets the preference store the new value.
      return true;
    });
    screen.addPreference(enabled);
  }
}
