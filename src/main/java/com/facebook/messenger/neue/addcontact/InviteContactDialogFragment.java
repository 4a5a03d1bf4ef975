/*
 * A dialog fragment for inviting the owner of a phone number. newInstance stores the number and a
 * caller key as arguments. onCreate themes the dialog and logs it as shown under the caller key's
 * tag. onCreateView shows the number and wires the invite button to open a text-message app
 * addressed to that number, prefilled with the invite text, and then dismisses itself.
 */
package com.facebook.messenger.neue.addcontact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.StyleRes;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.inject.FbInjector;
import com.facebook.orca.analytics.NuxAnalyticsLogger;

/**
 * The number added is nobody's on Messenger: offers to invite its owner by text message.
 */
public final class InviteContactDialogFragment extends DialogFragment {
  private static final String PHONE_NUMBER = "phone_number";
  private static final String CALLER_KEY = "caller_key";

  public static InviteContactDialogFragment newInstance(String phoneNumber, String callerKey) {
    InviteContactDialogFragment fragment = new InviteContactDialogFragment();
    Bundle args = new Bundle();
    args.putString(PHONE_NUMBER, phoneNumber);
    args.putString(CALLER_KEY, callerKey);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, StyleRes.Theme_OrcaDialog_Neue);
    FbInjector.get(getContext()).getInstance(NuxAnalyticsLogger.class).logShown(
        AnalyticsTag.NEUE_ADD_CONTACT_DIALOG_FRAGMENT,
        AnalyticsTag.valueOf(getArguments().getString(CALLER_KEY)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutResourceIds.orca_invite_contact_dialog, container, false);
    // The number is read once when the view is built and made final so the click listener can use
    // it.
    final String phoneNumber = getArguments().getString(PHONE_NUMBER);
    ((TextView) view.findViewById(IdRes.invite_contact_text))
        .setText(getString(R.string.invite_contact_text, phoneNumber));
    view.findViewById(IdRes.invite_contact_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View button) {
        // The smsto scheme addresses a messaging app directly; for example, number 5551234 becomes
        // the URI smsto:5551234.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        // sms_body is the extra that messaging apps commonly read as the prefilled message body.
        intent.putExtra("sms_body", getString(R.string.invite_contact_message));
        startActivity(intent);
        // The dialog closes right after handing off, so returning from the messaging app shows the
        // screen beneath it.
        dismiss();
      }
    });
    return view;
  }
}
