/*
 * A NUX step with two buttons. Both log a counter event and then navigate with a step-done intent
 * that carries no action and this step's logs. Only the continue button first sets the contacts
 * uploader's visibility to SHOW. Listeners are attached in onActivityCreated, after the view from
 * onCreateView exists.
 */
package com.facebook.messenger.neue.nux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.fragment.BaseFragment;
import com.facebook.contacts.upload.ContactsUploadVisibility;
import com.facebook.contacts.upload.ContactsUploader;
import com.google.common.collect.ImmutableMap;

/**
 * The contacts step: import turns the address book upload on and starts it; not now leaves it
 * off. Both go on.
 */
public class ContactImportFragment extends BaseFragment implements CameraController {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutResourceIds.orca_neue_nux_contact_import, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    findView(R.id.continue_button).setOnClickListener(view -> {
      getInjector().getInstance(ContactsUploader.class)
          .setVisibility(ContactsUploadVisibility.SHOW);
      next("contact_import_accepted");
    });
    findView(R.id.skip_button).setOnClickListener(view -> next("contact_import_skipped"));
  }

  private void next(String event) {
    // The event name becomes the counter, for example neue_nux_contact_import_accepted, with no
    // extra values.
    NuxFlowState.getInstance(getInjector()).logEvent(event, ImmutableMap.of());
    // Both buttons send a null action, so accepting and skipping are not told apart in the intent,
    // only in the counters.
    navigate(NuxStepEvent.toIntent(new NuxStepEvent(this, null, getNavigationLogs())));
  }

  @Override
  public NavigationLogs getNavigationLogs() {
    // Arguments are null when the fragment was made without any; putAll then adds nothing, and
    // only dest_module is set.
    Bundle arguments = getArguments();
    return new NavigationLogsBuilder()
        .putAll(arguments == null ? null : (NavigationLogs) arguments.getParcelable("navigation_logs"))
        .put("dest_module", "contact_import").build();
  }
}
