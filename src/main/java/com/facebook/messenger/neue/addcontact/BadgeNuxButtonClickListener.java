/*
 * A click listener that dismisses the badge NUX dialog fragment it was built with; the clicked
 * view itself is ignored.
 */
package com.facebook.messenger.neue.addcontact;

import android.view.View;

/**
 * The badge NUX's button closes it for good.
 */
final class BadgeNuxButtonClickListener implements View.OnClickListener {
  private final MessengerBadgeNuxDialogFragment fragment;

  BadgeNuxButtonClickListener(MessengerBadgeNuxDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.dismiss();
  }
}
