/*
 * A dialog fragment that confirms deleting a contact. newInstance parcels the DeleteContactParams
 * into the arguments. onCreateDialog builds an AlertDialog whose OK button starts a DELETE_CONTACT
 * operation with those params, while cancel only closes the dialog.
 */
package com.facebook.messenger.neue.addcontact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.facebook.R;
import com.facebook.StringResourceIds;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.contacts.server.DeleteContactParams;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.inject.FbInjector;

/**
 * Asks before deleting a contact; OK deletes it from the server and the contacts store.
 */
public final class DeleteContactDialogLauncher extends DialogFragment {
  private static final String PARAMS = "delete_contact_params";

  public static DeleteContactDialogLauncher newInstance(DeleteContactParams params) {
    DeleteContactDialogLauncher fragment = new DeleteContactDialogLauncher();
    Bundle args = new Bundle();
    args.putParcelable(PARAMS, params);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The params are read back from the arguments, so they survive recreation, and are made final
    // for the click listener to capture.
    final DeleteContactParams params = getArguments().getParcelable(PARAMS);
    // The injector is taken while the fragment is attached and captured, so the OK handler does
    // not call getContext itself.
    final FbInjector injector = FbInjector.get(getContext());
    return new AlertDialog.Builder(getContext())
        .setMessage(R.string.delete_contact_confirm)
        .setPositiveButton(StringResourceIds.dialog_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(ContactsOperationTypes.DELETE_CONTACT_PARAMS, params);
            // The operation is started without any callback, so this dialog neither waits for the
            // outcome nor reports it.
            DefaultOperationFactory.getInstance(injector)
                .newOperation(ContactsOperationTypes.DELETE_CONTACT, bundle).start();
          }
        })
        .setNegativeButton(StringResourceIds.dialog_cancel, null)
        .create();
  }
}
