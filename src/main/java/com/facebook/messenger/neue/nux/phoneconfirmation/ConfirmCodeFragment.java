/*
 * Takes a code either typed by hand or delivered through the shared controller's code listener,
 * and confirms it with the stored number. Success moves the flow on with this step's navigation
 * logs; failure re-enables the button and shows the error text for a retry. The listener exists
 * only while the views do; codes arriving outside that window are held by the controller.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.fragment.BaseFragment;
import com.facebook.common.async.tasks.TaskExecutor;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.messenger.neue.nux.CameraController;
import com.facebook.messenger.neue.nux.NavigationLogs;
import com.facebook.messenger.neue.nux.NavigationLogsBuilder;
import com.facebook.messenger.neue.nux.NuxStepEvent;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.util.concurrent.FutureCallback;

/**
 * The code step: confirms the number the phone step asked a code for with the code typed, or
 * read from the text message as it arrives; a wrong code is shown so and may be typed again.
 */
public class ConfirmCodeFragment extends BaseFragment
    implements CameraController, PhoneConfirmationController.CodeListener {
  private PhoneConfirmationController controller;
  private TaskExecutor taskExecutor;
  private String phoneNumber;
  private EditText codeInput;
  private Button confirmButton;
  private TextView errorText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // PhoneConfirmationController is a singleton, so this is the same instance the phone step used
    // to request the code and that the text-message handler feeds.
    controller = getInjector().getInstance(PhoneConfirmationController.class);
    taskExecutor = TaskExecutor.getInstance(getInjector());
    // Read once here. The controller stores it only after a code request succeeds, and it is null
    // when none has.
    phoneNumber = getInjector().getInstance(FbSharedPreferences.class)
        .getString(NeuePrefKeys.PHONE_NUMBER, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutResourceIds.confirm_phone, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((TextView) findView(R.id.desc)).setText(
        getString(R.string.orca_neue_nux_confirm_code_desc, phoneNumber));
    codeInput = (EditText) findView(R.id.code_input);
    confirmButton = (Button) findView(R.id.confirm_button);
    errorText = (TextView) findView(R.id.error_text);
    confirmButton.setOnClickListener(view -> confirm());
    // Kept last because a code that arrived early is delivered at once from setCodeListener, and
    // confirm() needs codeInput, confirmButton and errorText already found.
    controller.setCodeListener(this);
  }

  @Override
  public void onDestroyView() {
    // Once detached, codes from text messages wait as pending in the controller instead of
    // reaching views that no longer exist.
    controller.setCodeListener(null);
    super.onDestroyView();
  }

  @Override
  public void onCodeReceived(String code) {
    codeInput.setText(code);
    confirm();
  }

  @Override
  public NavigationLogs getNavigationLogs() {
    Bundle arguments = getArguments();
    // Copies the logs this step was opened with, when its arguments carry any, then tags the
    // destination.
    return new NavigationLogsBuilder()
        .putAll(arguments == null ? null : (NavigationLogs) arguments.getParcelable("navigation_logs"))
        .put("dest_module", "confirm_code").build();
  }

  private void confirm() {
    // Disabled while the request runs and re-enabled only on failure; on success it stays off as
    // the flow moves on.
    confirmButton.setEnabled(false);
    errorText.setVisibility(View.GONE);
    taskExecutor.execute(controller.confirmCode(phoneNumber, codeInput.getText().toString()),
        new FutureCallback<OperationResult>() {
          @Override
          public void onSuccess(OperationResult result) {
            // A null action lets the flow take its default next step.
            navigate(NuxStepEvent.toIntent(new NuxStepEvent(ConfirmCodeFragment.this, null,
                getNavigationLogs())));
          }

          @Override
          public void onFailure(Throwable t) {
            confirmButton.setEnabled(true);
            errorText.setVisibility(View.VISIBLE);
          }
        });
  }
}
