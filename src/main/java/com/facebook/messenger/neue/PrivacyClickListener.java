/*
 * On a click, builds a VIEW intent for the policy page and launches it from the activity through
 * that activity's contactsHelper; the clicked view is not used.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The footer's privacy link: the data policy in the browser.
 */
final class PrivacyClickListener implements View.OnClickListener {
  final NeueMePreferenceActivity activity;

  PrivacyClickListener(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.contactsHelper.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://m.facebook.com/policy.php")), activity);
  }
}
