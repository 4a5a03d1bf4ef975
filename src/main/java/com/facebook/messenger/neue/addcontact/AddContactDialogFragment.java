package com.facebook.messenger.neue.addcontact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringRes;
import com.facebook.StyleRes;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.common.hardware.PhoneIsoCountryCode;
import com.facebook.common.util.StringUtil;
import com.facebook.contacts.server.AddContactParams;
import com.facebook.contacts.server.AddContactResult;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.inject.FbInjector;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.ui.dialog.DialogUtil;
import com.facebook.ui.errors.ErrorDialogBuilder;
import com.google.common.collect.Maps;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;

import javax.inject.Provider;

import android.telephony.PhoneNumberFormattingTextWatcher;

/**
 * Dialog that contains UI for looking up a contact by phone number.
 */
public final class AddContactDialogFragment extends DialogFragment {
  /**
   * Argument key written by newInstance and required by onCreateDialog(Bundle).
   */
  private static final String CALLER_KEY = "caller_key";

  private AnalyticsTag analyticsTag;
  private AlertDialog errorDialog;
  private RelativeLayout inputContainer;
  private ProgressBar progressBar;
  private EditText phoneNumberInput;
  private Button confirmButton;
  private PhoneNumberFormattingTextWatcher phoneNumberWatcher;
  private OperationFactory contactOperations;
  private ListenableFuture<OperationResult> addContactOperation;
  private NuxAnalyticsLogger analyticsLogger;
  private Provider<String> countryCodeProvider;
  private InputMethodManager inputMethodManager;

  /**
   * callerKey must be non-null, since onCreateDialog(Bundle) checks it and fails with NullPointerException
   * otherwise; it selects the analytics tag.
   */
  public static AddContactDialogFragment newInstance(String callerKey) {
    AddContactDialogFragment fragment = new AddContactDialogFragment();

    Bundle args = new Bundle();
    args.putString(CALLER_KEY, callerKey);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The operation is cleared first so another submit can start. If getFragmentManager() returns null nothing is
   * shown and this dialog stays open.
   */
  static void onAddContactResult(AddContactDialogFragment fragment, OperationResult result) {
    fragment.onAddContactResult(result);
  }

  static void showAddContactError(AddContactDialogFragment fragment, ServiceException error,
      String phoneNumber) {
    fragment.showAddContactError(error, phoneNumber);
  }

  static void submitAddContact(AddContactDialogFragment fragment) {
    fragment.submitAddContact();
  }

  static void onPhoneNumberChanged(AddContactDialogFragment fragment) {
    fragment.onPhoneNumberChanged();
  }

  private void onAddContactResult(OperationResult result) {
    addContactOperation = null;
    AddContactResult addContactResult = (AddContactResult) result.getResultData();
    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager == null) {
      return;
    }
    if (addContactResult.contact.getUserId() == null) {
      // The phone number does not correspond to any Messenger user.
      // Display prompt to send an invite directly.
      InviteContactDialogFragment.newInstance(getTrimmedPhoneNumber(),
          AnalyticsTag.NEUE_ADD_CONTACT_DIALOG_FRAGMENT.toString())
        .show(fragmentManager, "invite_contact_dialog_tag");
    } else {
      // The phone number corresponds to a Messenger user,
      // show dialog to confirm that we have added the Messenger user.
      ContactAddedDialogFragment.newInstance(
        addContactResult, AnalyticsTag.NEUE_ADD_CONTACT_DIALOG_FRAGMENT.toString())
        .show(fragmentManager, "contact_added_dialog_tag");
    }
    // Closes through dismiss(), which also dismisses any error dialog and hides the keyboard.
    dismiss();
  }

  /**
   * Logging and clearing the operation happen before the guard, so the error is recorded and
   * resubmitting works even when no UI can be updated.
   */
  private void showAddContactError(ServiceException error, String phoneNumber) {
    logLookupError(error, phoneNumber);
    addContactOperation = null;
    Context context = getContext();
    if (context == null || !isAdded() || !isResumed()) {
      return;
    }
    // The operation is now null, so this brings the input back and hides the progress bar.
    updateProgressVisibility();
    errorDialog =
      ErrorDialogBuilder.create(context).setTitle(StringRes.app_error_dialog_title)
        .setException(error).show();
  }

  private void submitAddContact() {
    logAddContactClick();
    performAddContact();
  }

  private void performAddContact() {
    // Return early if contact add operation already exists.
    if (addContactOperation != null) {
      return;
    }

    // Start an operation to add a user with the provided phone number to the server.
    String trimmedPhoneNumber = getTrimmedPhoneNumber();
    AddContactParams params = AddContactParams.forPhoneNumber(trimmedPhoneNumber);
    Bundle bundle = new Bundle();
    bundle.putParcelable("addContactParams", params);
    // Stored before the callback is attached; repeated clicks are ignored until a result or an
    // error clears it.
    addContactOperation = contactOperations.newOperation(ContactsOperationTypes.ADD_CONTACT, bundle)
      .start();

    // Update the UI based on the result of the operation.
    Futures.addCallback(addContactOperation, new AddContactCallback(this, params),
      getContext().getMainExecutor());
    // Runs after the field is set, because visibility is derived from it.
    updateProgressVisibility();
  }

  private void onPhoneNumberChanged() {
    updateConfirmButton();
  }

  /**
   * Whitespace-only input counts as empty: "   " trims to "" and disables the button.
   */
  private void updateConfirmButton() {
    if (StringUtil.isEmpty(getTrimmedPhoneNumber())) {
      confirmButton.setEnabled(false);
    } else {
      confirmButton.setEnabled(true);
    }
  }

  /**
   * Trims only the ends: " 555 1234 " becomes "555 1234".
   */
  private String getTrimmedPhoneNumber() {
    String phoneNumber = phoneNumberInput.getText().toString();
    return CharMatcher.whitespace().trimFrom(phoneNumber);
  }

  private void updateProgressVisibility() {
    // Exactly one of input and progress shows, and the hidden one keeps its layout space.
    inputContainer.setVisibility(addContactOperation == null ? View.VISIBLE : View.INVISIBLE);
    progressBar.setVisibility(addContactOperation != null ? View.VISIBLE : View.INVISIBLE);
  }

  private void logDialogShown() {
    analyticsLogger.logShown(AnalyticsTag.NEUE_ADD_CONTACT_DIALOG_FRAGMENT, analyticsTag);
  }

  private void logDialogCancel() {
    analyticsLogger.logEvent("add_contact_dialog_cancel");
  }

  private void logAddContactClick() {
    analyticsLogger.logEvent("click_add_contact_by_phone_number");
  }

  /**
   * The entered phone number is attached to the logged error as "phone_number".
   */
  private void logLookupError(ServiceException error, String phoneNumber) {
    HashMap<String, String> extras = Maps.newHashMap();
    extras.put("phone_number", phoneNumber);
    analyticsLogger.logError("operation_look_up_phone_number", error, extras);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(LayoutResourceIds.orca_add_contact_dialog, container, false);

    confirmButton = (Button) root.findViewById(IdRes.confirm_okay_button);
    phoneNumberInput = (EditText) root.findViewById(IdRes.phone_number_input);
    progressBar = (ProgressBar) root.findViewById(IdRes.add_contact_operation_progress);
    inputContainer = (RelativeLayout) root.findViewById(IdRes.add_contact_input_container);

    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    // phoneNumberWatcher is assigned only in onCreateDialog(Bundle), so this relies on that having run first.
    phoneNumberInput.addTextChangedListener(phoneNumberWatcher);
    phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
    // Sets the initial button state from whatever text is already present.
    updateConfirmButton();

    return root;
  }

  @Override
  public void dismiss() {
    // Best effort attempt to cancel any pending operations.
    if (addContactOperation != null) {
      addContactOperation.cancel(true);
    }

    // Dismissed so the error dialog does not stay up after this one closes.
    if (errorDialog != null) {
      errorDialog.dismiss();
      errorDialog = null;
    }
    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    dismissAllowingStateLoss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, StyleRes.Theme_OrcaDialog_Neue);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateProgressVisibility();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Dependencies are resolved here rather than in the constructor; the country code is read once
    // per dialog.
    Bundle args = getArguments();
    String callerKey = args.getString(CALLER_KEY);
    Preconditions.checkNotNull(callerKey);
    analyticsTag = AnalyticsTag.valueOf(callerKey);
    Dialog dialog = new AddContactDialog(this, getContext(), getTheme());

    FbInjector injector = com.facebook.inject.FbInjector.get(getContext());
    analyticsLogger = injector.getInstance(NuxAnalyticsLogger.class);
    inputMethodManager = injector.getInstance(InputMethodManager.class);
    contactOperations = (OperationFactory) DefaultOperationFactory.getInstance(injector);
    countryCodeProvider = injector.getProvider(String.class, PhoneIsoCountryCode.class);
    phoneNumberWatcher = new PhoneNumberFormattingTextWatcher(countryCodeProvider.get());

    logDialogShown();
    // The keyboard is requested when the window gets focus.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    DialogUtil.applyContext(dialog);

    return dialog;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    super.onCancel(dialogInterface);
    logDialogCancel();
  }
}
