package com.facebook.prefs.component;

/**
 * A part of the app that keeps its own state in FbSharedPreferences.
 */
public interface PrefsComponent {
}
