/*
 * Debug preference whose click looks up ZeroRatingController through FbInjector and toasts its
 * current isActive result; it writes nothing.
 */
package com.facebook.zero.prefs;

import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

import com.facebook.inject.FbInjector;
import com.facebook.zero.ZeroRatingController;

/**
 * Internal setting: checks again whether the free-data mode is active and says so.
 */
public class ZeroRatingRefreshPreference extends Preference {
  public ZeroRatingRefreshPreference(Context context) {
    super(context);
    setTitle("Refresh zero rating");
  }

  @Override
  protected void onClick() {
    // The controller is fetched on each click rather than held in a field, so the preference needs
    // no injection when it is constructed.
    boolean active = FbInjector.get(getContext()).getInstance(ZeroRatingController.class).isActive();
    Toast.makeText(getContext(), active ? "Zero rating is active" : "Zero rating is inactive",
        Toast.LENGTH_SHORT).show();
  }
}
