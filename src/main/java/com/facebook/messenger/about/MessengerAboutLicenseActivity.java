/*
 * A static screen: on creation it only inflates the licence layout and keeps no state of its own
 * to save or restore.
 */
package com.facebook.messenger.about;

import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.base.activity.FbBaseActivity;

/**
 * The licences of the open-source software in the app.
 */
public class MessengerAboutLicenseActivity extends FbBaseActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    setContentView(LayoutResourceIds.about_license);
  }
}
