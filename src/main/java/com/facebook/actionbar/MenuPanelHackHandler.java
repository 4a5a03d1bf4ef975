package com.facebook.actionbar;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;

import com.facebook.base.activity.BaseActivityListener;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsEditor;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import javax.inject.Inject;

/**
 * Checks once per Android release whether dispatching a menu key event to the decor view
 * fails. If it does, menu key presses close the options panel and open it again.
 */

@SuppressWarnings("deprecation")
public class MenuPanelHackHandler extends BaseActivityListener {

  private static final Class<?> TAG = MenuPanelHackHandler.class;
  private static final PrefKey menuPrefsRoot =
    SharedPrefKeys.FB_ROOT.extend("actionbarmenu/");

  private static final PrefKey menuPanelHackKey =
    menuPrefsRoot.extend("menu_panel_hack");

  private static final PrefKey menuPanelHackVersionKey =
    menuPrefsRoot.extend("menu_panel_hack_android_version");

  private final FbSharedPreferences prefs;

  /**
   * Set to false just before the probe dispatch. The next onPanelKeyUp clears it and returns
   * absent without checking anything else.
   */
  private Optional<Boolean> pendingResult = Optional.absent();

  @Inject
  MenuPanelHackHandler(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  @Override
  public Optional<Boolean> onPanelKeyUp(final Activity activity,
      int featureId,
      KeyEvent event) {

    // A result is pending from the decor view probe.
    if (pendingResult.isPresent()) {
      // Reset pendingResult and return absent.
      pendingResult = Optional.absent();
      return pendingResult;
    }

    // Not a menu key event. Return absent.
    if (event.getKeyCode() != KeyEvent.KEYCODE_MENU) {
      return Optional.absent();
    }

    // Closing and then reopening the panel with this event makes it open; true marks the key as
    // consumed.
    if (applyMenuPanelHack(activity, event)) {
      // Apply the menu panel hack
      Window window = activity.getWindow();
      // Close the default panel.
      window.closePanel(Window.FEATURE_OPTIONS_PANEL);
      // Open the panel again for this key event.
      window.openPanel(Window.FEATURE_OPTIONS_PANEL, event);

      return Optional.fromNullable(true);
    }
    return Optional.absent();

  }
  /**
   * Determines whether the menu panel hack has to be applied on this device.
   * @param activity the activity receiving the key event
   * @param event the menu key event
   * @return true if the hack has to be applied
   */
  private boolean applyMenuPanelHack(Activity activity, KeyEvent event) {
    // Before Honeycomb nothing is probed or stored, and the hack never applies.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        return false;
    }

    // Null on first run, so the probe runs once, and again whenever Build.VERSION.RELEASE changes.
    final String deviceOsVersion = prefs.getString(menuPanelHackVersionKey, null);
    if (!Objects.equal(Build.VERSION.RELEASE, deviceOsVersion)) {
      // Probe by dispatching the key event to the decor view. A NullPointerException
      // means that the hack is needed. The result is stored per OS release.
      boolean shouldApplyMenuPanelHack = false;
      try {
        // Set before dispatching, so the panel key-up that the dispatch may trigger is passed
        // through.
        pendingResult = Optional.fromNullable(false);
        // peekDecorView may return null, which also lands in the catch and turns the hack on.
        activity.getWindow().peekDecorView().dispatchKeyEvent(event);
      } catch (NullPointerException npe) {
        shouldApplyMenuPanelHack = true;
      }
      DebugLog.debug(TAG, "shouldApplyMenuPanelHack=%b", shouldApplyMenuPanelHack);

      // Both keys are written in one commit, so the stored result always matches its release.
      PrefsEditor edit = prefs.edit();
      edit.putBoolean(menuPanelHackKey, shouldApplyMenuPanelHack);
      edit.putString(menuPanelHackVersionKey, Build.VERSION.RELEASE);
      edit.commit();
    }
    // False if the key was never written.
    return prefs.getBoolean(menuPanelHackKey, false);
  }

  public static MenuPanelHackHandler getInstance(Injectable injector) {
    return createInstance(injector);
  }
  
  private static MenuPanelHackHandler createInstance(Injectable injector) {
    // New instance per call, so every activity delegate keeps its own pendingResult.
    return new MenuPanelHackHandler(injector.getInstance(FbSharedPreferences.class));
  }

}
