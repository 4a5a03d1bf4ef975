/*
 * A clickable span that, when tapped, builds a VIEW intent for the contacts help page and launches
 * it from the activity through that activity's contactsHelper.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The contacts dialog's "learn more": the help page on contact syncing in the browser.
 */
final class ContactsLearnMoreSpan extends ClickableSpan {
  final NeueMePreferenceActivity activity;

  ContactsLearnMoreSpan(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.contactsHelper.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://m.facebook.com/help/messenger-app/contacts")), activity);
  }
}
