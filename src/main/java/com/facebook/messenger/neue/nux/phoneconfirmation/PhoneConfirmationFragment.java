/*
 * Fills a country spinner from the phone-number library's supported regions, then prefills the
 * country and the number from the helper. Before asking the controller for a code, it checks the
 * entry against the chosen country. The typed entry is stored before sending. Success moves the
 * flow on with logs stamped with the request time; failure shows an error. Skip appears when its
 * flag or the phone-only flow allows it, may pass through a confirm dialog, and like continue
 * leaves through navigate with a NuxStepEvent.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.fragment.BaseFragment;
import com.facebook.common.async.tasks.TaskExecutor;
import com.facebook.common.time.Clock;
import com.facebook.common.util.TriState;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.growth.model.CountryCode;
import com.facebook.messenger.neue.nux.CameraController;
import com.facebook.messenger.neue.nux.IsNotNowBiggerButtonEnabled;
import com.facebook.messenger.neue.nux.IsSkipPhoneEntryDialogEnabled;
import com.facebook.messenger.neue.nux.IsSkipPhoneEntryEnabled;
import com.facebook.messenger.neue.nux.NavigationLogs;
import com.facebook.messenger.neue.nux.NavigationLogsBuilder;
import com.facebook.messenger.neue.nux.NeueNuxNavigator;
import com.facebook.messenger.neue.nux.NuxFlowState;
import com.facebook.messenger.neue.nux.NuxStepEvent;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.phonenumbers.PhoneNumberUtil;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.dialogs.DialogFactory;
import com.google.common.util.concurrent.FutureCallback;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The phone step: the user's country and number, prefilled by {@link PhoneConfirmationHelper};
 * continue asks the server to text a code to the number (the next step confirms it), skip (when
 * its gatekeeper allows, after a dialog when that gatekeeper says so) leaves the number out.
 */
public class PhoneConfirmationFragment extends BaseFragment implements CameraController {
  EditText phoneNumberInput;
  Button continueButton;
  NuxFlowState analyticsLogger;
  private TriState skipEnabled;
  private TriState skipDialogEnabled;
  private TriState biggerSkipButton;
  private PhoneConfirmationController controller;
  private PhoneNumberUtil phoneNumberUtil;
  private TaskExecutor taskExecutor;
  private DialogFactory dialogFactory;
  private FbSharedPreferences prefs;
  private InputMethodManager inputMethodManager;
  private PhoneConfirmationHelper helper;
  private NeueNuxNavigator navigator;
  private Clock clock;
  private Spinner countrySpinner;
  private TextView errorText;
  private List<CountryCode> countries;

  @Inject
  public final void inject(@IsSkipPhoneEntryEnabled TriState skipEnabled,
      @IsSkipPhoneEntryDialogEnabled TriState skipDialogEnabled,
      @IsNotNowBiggerButtonEnabled TriState biggerSkipButton,
      PhoneConfirmationController controller, PhoneNumberUtil phoneNumberUtil,
      TaskExecutor taskExecutor, DialogFactory dialogFactory, FbSharedPreferences prefs,
      NuxFlowState nuxFlowState, InputMethodManager inputMethodManager,
      PhoneConfirmationHelper helper, NeueNuxNavigator navigator, Clock clock) {
    this.skipEnabled = skipEnabled;
    this.skipDialogEnabled = skipDialogEnabled;
    this.biggerSkipButton = biggerSkipButton;
    this.controller = controller;
    this.phoneNumberUtil = phoneNumberUtil;
    this.taskExecutor = taskExecutor;
    this.dialogFactory = dialogFactory;
    this.prefs = prefs;
    this.analyticsLogger = nuxFlowState;
    this.inputMethodManager = inputMethodManager;
    this.helper = helper;
    this.navigator = navigator;
    this.clock = clock;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the fields through inject. It must run before onActivityCreated, which uses the
    // helper, the number utility and the flags.
    getInjector().injectComponent(PhoneConfirmationFragment.class, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutResourceIds.request_code, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((TextView) findView(R.id.title)).setText(helper.getTitle());
    ((TextView) findView(R.id.desc)).setText(helper.getBodyText());
    phoneNumberInput = (EditText) findView(R.id.phone_number_input);
    continueButton = (Button) findView(R.id.continue_button);
    errorText = (TextView) findView(R.id.error_text);
    countrySpinner = (Spinner) findView(R.id.country_code_spinner);
    countries = new ArrayList<>();
    // One entry per supported region with its dialing code, for example region US with code 1,
    // then sorted by each entry's string form for display.
    for (String region : phoneNumberUtil.getSupportedRegions()) {
      countries.add(new CountryCode(region, phoneNumberUtil.getCountryCodeForRegion(region)));
    }
    Collections.sort(countries, (a, b) -> a.toString().compareTo(b.toString()));
    countrySpinner.setAdapter(new CountryCodeAdapter(getContext(),
        countries.toArray(new CountryCode[0])));
    // There is no break, so the last matching region wins. When the helper's region matches none,
    // the spinner keeps its own default selection.
    for (int i = 0; i < countries.size(); i++) {
      if (countries.get(i).isoCountry.equals(helper.getRegionCode())) {
        countrySpinner.setSelection(i);
      }
    }
    // Attached before the prefill, so setting the helper's number passes through the watcher just
    // as typed text does.
    phoneNumberInput.addTextChangedListener(new PhoneConfirmationWatcher(this));
    phoneNumberInput.setText(helper.getPhoneNumber());
    // Starts disabled when the prefill is empty.
    continueButton.setEnabled(phoneNumberInput.length() > 0);
    continueButton.setOnClickListener(view -> requestCode());
    Button skipButton = (Button) findView(R.id.skip_button);
    // The phone-only flow, opened from the settings, can always be left.
    skipButton.setVisibility(skipEnabled.asBoolean(false)
        || "phone_number_flow".equals(navigator.getFlow()) ? View.VISIBLE : View.GONE);
    // TriState flags read as false when unset. The 18 is in scaled pixels, the unit
    // setTextSize(float) uses.
    if (biggerSkipButton.asBoolean(false)) {
      skipButton.setTextSize(18);
    }
    skipButton.setOnClickListener(view -> onSkipClicked());
  }

  @Override
  public NavigationLogs getNavigationLogs() {
    Bundle arguments = getArguments();
    return new NavigationLogsBuilder()
        .putAll(arguments == null ? null : (NavigationLogs) arguments.getParcelable("navigation_logs"))
        .put("dest_module", "phone_confirmation").build();
  }

  void onPhoneInputStarted() {
    analyticsLogger.logButtonClick("phone_number_input");
  }

  private void onSkipClicked() {
    analyticsLogger.logButtonClick("skip_request_code");
    // With the dialog flag unset or off, skip goes straight on without asking.
    if (skipDialogEnabled.asBoolean(false)) {
      dialogFactory.createConfirmDialog(getContext(), R.string.orca_neue_nux_skip_phone_dialog,
          R.string.orca_neue_nux_skip, new SkipDialogConfirmListener(this),
          R.string.orca_neue_nux_go_back, new SkipDialogBackListener(this)).show();
    } else {
      skipPhoneEntry();
    }
  }

  void skipPhoneEntry() {
    // The skip action lets the flow pick a different next step from the null action of a
    // successful request.
    navigate(NuxStepEvent.toIntent(new NuxStepEvent(this, "RequestCodeFragment.action_skip",
        getNavigationLogs())));
  }

  /** Asks for a code for the number typed, in the country chosen; an invalid number is shown so. */
  private void requestCode() {
    // The selected position indexes countries directly because the adapter was built from the same
    // sorted list.
    CountryCode country = countries.get(countrySpinner.getSelectedItemPosition());
    String typed = phoneNumberInput.getText().toString();
    Phonenumber.PhoneNumber number;
    try {
      // Parsed relative to the chosen region: "(555) 123-4567" with US gives country code 1 and
      // national number 5551234567.
      number = phoneNumberUtil.parse(typed, country.isoCountry);
    } catch (NumberParseException e) {
      number = null;
    }
    // Parse failures become null and share the invalid-number message. The region check also
    // rejects, say, a "+44" number while US is chosen.
    if (number == null || !phoneNumberUtil.isValidNumberForRegion(number, country.isoCountry)) {
      showError(R.string.orca_neue_nux_invalid_phone_number);
      return;
    }
    // Stored before the request, so the entry is kept even if sending fails.
    prefs.edit().putString(NeuePrefKeys.USER_ENTERED_REGION_CODE, country.isoCountry)
        .putString(NeuePrefKeys.USER_ENTERED_PHONE_NUMBER, typed).commit();
    inputMethodManager.hideSoftInputFromWindow(phoneNumberInput.getWindowToken(), 0);
    continueButton.setEnabled(false);
    errorText.setVisibility(View.GONE);
    // Built once and captured, so the logs sent on success carry the time the request was made,
    // not the time it returned.
    final NavigationLogs logs = new NavigationLogsBuilder().putAll(getNavigationLogs())
        .put("code_requested_at", String.valueOf(clock.now())).build();
    // Assembled as "+", then the country code, then the national number, for example
    // "+15551234567"; requestCode stores this form for the code step.
    taskExecutor.execute(
        controller.requestCode("+" + number.getCountryCode() + number.getNationalNumber()),
        new FutureCallback<OperationResult>() {
          @Override
          public void onSuccess(OperationResult result) {
            navigate(NuxStepEvent.toIntent(new NuxStepEvent(PhoneConfirmationFragment.this, null,
                logs)));
          }

          @Override
          public void onFailure(Throwable t) {
            // Re-enabled only here; on success the button stays off while the flow moves on.
            continueButton.setEnabled(true);
            showError(R.string.orca_neue_nux_request_code_failed);
          }
        });
  }

  /**
   * The message is a string resource id, not text.
   */
  private void showError(int message) {
    errorText.setText(message);
    errorText.setVisibility(View.VISIBLE);
  }
}
