/*
 * Opens the terms of service page by handing a view intent, together with the activity, to the
 * activity's contactsHelper to start.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The footer's terms link: the terms of service in the browser.
 */
final class TermsClickListener implements View.OnClickListener {
  final NeueMePreferenceActivity activity;

  TermsClickListener(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.contactsHelper.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://m.facebook.com/terms.php")), activity);
  }
}
