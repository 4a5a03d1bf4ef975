/*
 * A dialog fragment confirming that a contact was added. newInstance stores the contact's display
 * name and a caller key as arguments. onCreate applies the dialog theme and logs the dialog as
 * shown, using the caller key as its source tag. onCreateView fills in the message and wires the
 * okay button to dismiss. Keeping the values in arguments rather than fields lets them survive the
 * fragment being recreated.
 */
package com.facebook.messenger.neue.addcontact;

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
import com.facebook.contacts.server.AddContactResult;
import com.facebook.inject.FbInjector;
import com.facebook.orca.analytics.NuxAnalyticsLogger;

/**
 * The number added is a Messenger user's: says who is now in the contacts.
 */
public final class ContactAddedDialogFragment extends DialogFragment {
  private static final String CONTACT_NAME = "contact_name";
  private static final String CALLER_KEY = "caller_key";

  public static ContactAddedDialogFragment newInstance(AddContactResult result,
      String callerKey) {
    ContactAddedDialogFragment fragment = new ContactAddedDialogFragment();
    Bundle args = new Bundle();
    // Only the display name is kept, so the result object is not needed after construction.
    args.putString(CONTACT_NAME, result.contact.getName().getDisplayName());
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
    // The view is inflated without attaching it to the container, and the name is formatted into
    // contact_added_text as its single argument.
    View view = inflater.inflate(LayoutResourceIds.orca_contact_added_dialog, container, false);
    ((TextView) view.findViewById(IdRes.contact_added_text)).setText(
        getString(R.string.contact_added_text, getArguments().getString(CONTACT_NAME)));
    view.findViewById(IdRes.contact_added_okay_button).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View button) {
            dismiss();
          }
        });
    return view;
  }
}
