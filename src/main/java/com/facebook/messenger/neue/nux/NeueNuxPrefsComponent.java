package com.facebook.messenger.neue.nux;

import com.facebook.prefs.component.PrefsComponent;

/**
 * The NUX's part of the settings: its progress and the phone number (NeuePrefKeys).
 */
public class NeueNuxPrefsComponent implements PrefsComponent {
}
