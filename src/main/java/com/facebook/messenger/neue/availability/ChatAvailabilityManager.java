/*
 * Writes a default for the CHAT_AVAILABILITY push pref when the user has no stored choice, based
 * on presence experiment state and two gatekeeper prefs. The presence state is read once when the
 * manager is built, so later experiment refreshes don't change an existing instance.
 * applyAvailabilityDefault runs the migration first and only then checks whether the pref is still
 * missing. A shared instance is built lazily through getInstance.
 */
package com.facebook.messenger.neue.availability;

import com.facebook.common.util.TriState;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messenger.neue.availability.presence.PresenceExperimentSelector;
import com.facebook.messenger.neue.availability.presence.PresenceState;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsEditor;
import com.facebook.push.prefs.PushPrefKeys;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Applies the presence experiment and gatekeeper defaults to the pref-based chat availability setting.
 */
public class ChatAvailabilityManager {

  /**
   * Its TriState value becomes the default, but only when the other gatekeeper key is absent.
   */
  private static final PrefKey AVAILABILITY_DEFAULT_KEY =
      GatekeeperPrefKeys.forName("messenger_chat_availability_default_android_2");

  /**
   * Forces the default to off whenever the key is present, whatever value it holds.
   */
  private static final PrefKey AVAILABILITY_DEFAULT_OFF_KEY =
      GatekeeperPrefKeys.forName("messenger_chat_availability_default_android");

  private final PresenceState presenceState;
  private final FbSharedPreferences prefs;

  @Inject
  public ChatAvailabilityManager(FbSharedPreferences fbSharedPreferences,
                                 PresenceExperimentSelector presenceExperimentSelector) {
    prefs = fbSharedPreferences;
    presenceState = presenceExperimentSelector.getPresenceState();
  }

  public final void applyAvailabilityDefault() {
    // With presence disabled and the pref unset, the migration writes false, so the contains check
    // below fails and no gatekeeper default is applied.
    migrateDefaultPref();
    if (!prefs.contains(PushPrefKeys.CHAT_AVAILABILITY)) {
      TriState triState = TriState.UNSET;
      if (prefs.contains(AVAILABILITY_DEFAULT_OFF_KEY)) {
        triState = TriState.NO;
      } else {
        if (prefs.contains(AVAILABILITY_DEFAULT_KEY)) {
          triState = prefs.getTriState(AVAILABILITY_DEFAULT_KEY);
        }
      }

      // If the default key is absent or holds an unset TriState, nothing is written and the pref
      // stays missing.
      if (triState.isSet()) {
        PrefsEditor editor = prefs.edit();
        editor.putBoolean(PushPrefKeys.CHAT_AVAILABILITY, triState.asBoolean());
        editor.commit();
      }
    }
  }

  // Turns availability off when presence is disabled and the pref is unset or on.
  private void migrateDefaultPref() {
    TriState pref = prefs.getTriState(PushPrefKeys.CHAT_AVAILABILITY);
    // The && binds tighter than the ||. With presence disabled, an unset pref or YES is rewritten
    // to false, and NO returns. With presence enabled, it always returns.
    if (presenceState.isPresenceEnabled() || pref.isSet() && pref != TriState.YES) {
      return;
    }
    PrefsEditor editor = prefs.edit();
    editor.putBoolean(PushPrefKeys.CHAT_AVAILABILITY, false);
    editor.commit();
  }

  private static ChatAvailabilityManager instance;

  /**
   * The shared instance is created under the class lock, inside the Singleton scope and base
   * context. Its dependencies come from the application injector, and both scopes are exited in
   * finally even if creation throws.
   */
  public static ChatAvailabilityManager getInstance(Injectable mInjector) {
    synchronized (ChatAvailabilityManager.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = mInjector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = create(mInjector.getApplicationInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
      return instance;
    }
  }

  private static ChatAvailabilityManager create(Injectable injector) {
    return new ChatAvailabilityManager(
      injector.getInstance(FbSharedPreferences.class),
      (PresenceExperimentSelector) PresenceExperimentSelector.getInstance(injector)
    );
  }
}
