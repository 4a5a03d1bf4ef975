/*
 * A themed Dialog whose back key dismisses its owning fragment, replacing Dialog's default back
 * handling, so the fragment's dismissal path runs.
 */
package com.facebook.messenger.neue.addcontact;

import android.app.Dialog;
import android.content.Context;

/**
 * The add-contact dialog's window: going back cancels the lookup through the fragment.
 */
final class AddContactDialog extends Dialog {
  private final AddContactDialogFragment fragment;

  AddContactDialog(AddContactDialogFragment fragment, Context context, int theme) {
    super(context, theme);
    this.fragment = fragment;
  }

  @Override
  public void onBackPressed() {
    fragment.dismiss();
  }
}
