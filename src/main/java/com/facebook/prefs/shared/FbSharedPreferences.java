/*
 * Wraps one private SharedPreferences file so that callers read and write by PrefKey, whose path
 * string is the stored key. Writes go through the PrefsEditor that edit() returns and take effect
 * on commit. Listeners register per key; the platform's change callback is routed through the
 * dispatcher into notifyChanged, which calls only the listeners of the changed key. The file is
 * usable as soon as it is opened, so isInitialized always returns true and runWhenInitialized runs
 * its action at once on the calling thread.
 */
package com.facebook.prefs.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.common.util.TriState;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.List;

/**
 * The app's preferences, keyed by {@link PrefKey}, kept in one Android SharedPreferences file.
 */
public class FbSharedPreferences {
  /** The SharedPreferences file, which the preference screens edit too. */
  public static final String NAME = "fb_shared_prefs";

  private final SharedPreferences prefs;
  /**
   * An ArrayListMultimap holds several listeners per key. The same listener registered twice is
   * held twice and called twice per change, and each remove takes away one entry.
   */
  private final ListMultimap<PrefKey, PrefsChangeListener> listeners = ArrayListMultimap.create();
  // Held here because SharedPreferences keeps its listeners only weakly.
  private final SharedPreferences.OnSharedPreferenceChangeListener dispatcher =
      (sharedPreferences, key) -> notifyChanged(new PrefKey(key));

  public FbSharedPreferences(Context context) {
    prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    // The registered dispatcher is the held field. Every committed change to this file therefore
    // reaches notifyChanged, whether it came from a PrefsEditor or from a preference screen.
    prefs.registerOnSharedPreferenceChangeListener(dispatcher);
  }

  /**
   * SharedPreferences loads its file itself, so reads are served from construction on.
   */
  public boolean isInitialized() {
    return true;
  }

  public void runWhenInitialized(Runnable runnable) {
    runnable.run();
  }

  public boolean contains(PrefKey key) {
    return prefs.contains(key.toString());
  }

  public boolean getBoolean(PrefKey key, boolean defaultValue) {
    return prefs.getBoolean(key.toString(), defaultValue);
  }

  public int getInt(PrefKey key, int defaultValue) {
    return prefs.getInt(key.toString(), defaultValue);
  }

  public long getLong(PrefKey key, long defaultValue) {
    return prefs.getLong(key.toString(), defaultValue);
  }

  public String getString(PrefKey key, String defaultValue) {
    return prefs.getString(key.toString(), defaultValue);
  }

  public TriState getTriState(PrefKey key) {
    // A key that was never written yields UNSET, so callers can tell a missing value from a stored
    // false.
    return prefs.contains(key.toString())
        ? TriState.valueOf(prefs.getBoolean(key.toString(), false))
        : TriState.UNSET;
  }

  public PrefsEditor edit() {
    return new PrefsEditor(prefs.edit());
  }

  public void registerOnChangeListener(PrefKey key, PrefsChangeListener listener) {
    synchronized (listeners) {
      listeners.put(key, listener);
    }
  }

  public void unregisterOnChangeListener(PrefKey key, PrefsChangeListener listener) {
    synchronized (listeners) {
      listeners.remove(key, listener);
    }
  }

  private void notifyChanged(PrefKey key) {
    List<PrefsChangeListener> toNotify;
    synchronized (listeners) {
      // The listeners are copied under the lock and called outside it, so a listener may register
      // or unregister during its callback without disturbing the loop.
      toNotify = ImmutableList.copyOf(listeners.get(key));
    }
    for (PrefsChangeListener listener : toNotify) {
      listener.onSharedPreferenceChanged(key);
    }
  }
}
