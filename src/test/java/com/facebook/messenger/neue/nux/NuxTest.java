/*
 * Walks the new-user flow activity through its steps under Robolectric, using a local API server,
 * gatekeeper prefs and an SMS helper. Each test clears two static singletons, signs in a user and
 * then starts the activity, with or without a flow extra. The current step is the fragment in the
 * container, and every click idles the main looper so fragment changes have finished before the
 * next check. The tests cover the default flow with the code read from a text message, a
 * contacts-first order with a dialog before skipping the phone step, number validation with a
 * wrong and then a right code, and a JSON round trip of phone infos that prefill the phone step.
 */
package com.facebook.messenger.neue.nux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.messenger.neue.nux.phoneconfirmation.ConfirmCodeFragment;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhoneConfirmationFragment;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhoneConfirmationHelper;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhoneInfo;
import com.facebook.messenger.neue.nux.phoneconfirmation.PhonePrivacy;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.orca.neue.annotations.IsNeueNuxPending;
import com.facebook.orca.prefs.MessengerPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.sms.SmsStandIn;
import com.facebook.testing.MainLooper;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NuxTest {
  private FbInjector injector;
  private FbSharedPreferences prefs;
  private ApiServer server;
  private NeueNuxActivity activity;

  @Before
  public void setUp() throws Exception {
    // The navigator and the flow state are kept in static fields, as the app has one injector;
    // each test has its own.
    for (Class<?> singleton : new Class<?>[] {NeueNuxNavigator.class, NuxFlowState.class}) {
      // Both classes hold their singleton in a static field named "instance".
      Field instance = singleton.getDeclaredField("instance");
      instance.setAccessible(true);
      // For a static field the receiver passed to set is ignored, so null works; the next
      // getInstance then builds a new object from this test's injector.
      instance.set(null, null);
    }
    injector = FbInjector.get(RuntimeEnvironment.getApplication());
    prefs = injector.getInstance(FbSharedPreferences.class);
    // An empty state: the server starts with no seeded answers.
    server = ApiServer.start("{}");
    prefs.edit().putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").putString(LoginStatus.USER_NAME, "Ana Lima").commit();
    // Login comes after the prefs commit, so the user id and name are already stored when the
    // login handling runs.
    injector.getInstance(LoginStatus.class).onLogin();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void start(String flow) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeueNuxActivity.class);
    // With a null flow no extra is added, and the activity runs its default flow.
    if (flow != null) {
      intent.putExtra("flow_param", flow);
    }
    activity = Robolectric.buildActivity(NeueNuxActivity.class, intent).setup().get();
    // Setup alone may leave fragment work still posted; idling lets the first step attach before
    // step() is read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Returns whichever fragment the container holds now, or null before the first step is attached.
   */
  private Fragment step() {
    return activity.getSupportFragmentManager().findFragmentById(R.id.nux_fragment_container);
  }

  /**
   * step() is read before the click, so the id must belong to the step shown now; the idle
   * afterwards lets the navigation the click posts finish.
   */
  private void click(int id) {
    step().getView().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Only sets the text: nothing is clicked and the looper is not idled.
   */
  private void type(int id, String text) {
    ((EditText) step().getView().findViewById(id)).setText(text);
  }

  private void setGate(String name, boolean on) {
    // Gates are read from prefs by name, so they must be committed before start() for the flow to
    // see them.
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName(name), on).commit();
  }

  /** Types the number on the phone step and waits for the code step (or past it, by text). */
  private void requestCode(String number) throws Exception {
    type(R.id.phone_number_input, number);
    click(R.id.continue_button);
    // Runs the looper until the phone step is gone, which is the code step or, when the code
    // arrives by text and confirms itself, a later step.
    MainLooper.runUntil(() -> !(step() instanceof PhoneConfirmationFragment));
  }

  private String codeSentTo(String phone) {
    // The server records the code it sent under the number in full international form.
    return server.getState().path("phone_confirmation").path("codes").path(phone).asText();
  }

  private void assertCompletedToThreadList() {
    // A finished flow ends the activity, opens the main activity, sets NUX_COMPLETED and makes the
    // pending flag false.
    assertTrue(activity.isFinishing());
    assertEquals("com.facebook.messenger.neue.MainActivity",
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(prefs.getBoolean(NeuePrefKeys.NUX_COMPLETED, false));
    assertFalse(injector.getInstance(Boolean.class, IsNeueNuxPending.class));
  }

  @Test
  public void fullFlowWalksIntroPhoneCodeFromSmsContactsAndWelcome() throws Exception {
    // Before any step runs, the injector reports the flow as pending.
    assertTrue(injector.getInstance(Boolean.class, IsNeueNuxPending.class));
    // The SMS helper is stopped in the finally block, so it does not outlive a failing test.
    SmsStandIn sms = SmsStandIn.start(injector);
    try {
      start(null);
      assertTrue(step() instanceof NuxIntroFragment);
      click(R.id.continue_button);
      // The default of true makes a missing key fail, so the flag must have been written as false.
      assertFalse(prefs.getBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, true));
      assertTrue(step() instanceof PhoneConfirmationFragment);
      // In the default flow the phone step offers no skip.
      assertEquals(View.GONE, step().getView().findViewById(R.id.skip_button).getVisibility());
      requestCode("(201) 555-0123");
      // The local number typed with punctuation is stored in international form with its country
      // code.
      assertEquals("+12015550123", prefs.getString(NeuePrefKeys.PHONE_NUMBER, null));
      // The code comes by text message, is read from it and confirms the number.
      MainLooper.runUntil(() -> step() instanceof ContactImportFragment);
      assertTrue(prefs.getBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, false));
      assertEquals("+12015550123",
          server.getState().path("phone_confirmation").path("confirmed").get(0).asText());
    } finally {
      sms.stop();
    }
    // Skip on the contacts step moves to the welcome step.
    click(R.id.skip_button);
    assertTrue(step() instanceof WelcomeToMessengerFragment);
    click(R.id.continue_button);
    assertCompletedToThreadList();
  }

  @Test
  public void contactsFirstFlowAsksBeforeSkippingThePhone() throws Exception {
    // With all three gates on, contacts come first, the phone step can be skipped, and a dialog
    // asks before it is.
    setGate("messenger_neue_nux_contact_import_first_android", true);
    setGate("messenger_neue_nux_skip_phone_android", true);
    setGate("messenger_neue_nux_skip_phone_dialog_android", true);
    // The intro is marked done so the flow begins at the contacts step.
    prefs.edit().putBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, false).commit();
    start(null);
    assertTrue(step() instanceof ContactImportFragment);
    click(R.id.continue_button);
    assertTrue(step() instanceof PhoneConfirmationFragment);
    click(R.id.skip_button);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // Negative cancels the skip, so the phone step stays.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(step() instanceof PhoneConfirmationFragment);
    click(R.id.skip_button);
    ((AlertDialog) ShadowAlertDialog.getLatestDialog())
        .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Positive skips the phone, and the flow goes to welcome without storing any number.
    assertTrue(step() instanceof WelcomeToMessengerFragment);
    assertNull(prefs.getString(NeuePrefKeys.PHONE_NUMBER, null));
  }

  @Test
  public void phoneFlowRejectsInvalidNumberAndWrongCodeThenConfirmsTypedCode() throws Exception {
    start("phone_number_flow");
    assertTrue(step() instanceof PhoneConfirmationFragment);
    // Two digits are too few: the step shows its error, stays put and sends no text message.
    type(R.id.phone_number_input, "12");
    click(R.id.continue_button);
    TextView error = (TextView) step().getView().findViewById(R.id.error_text);
    assertEquals(View.VISIBLE, error.getVisibility());
    assertTrue(step() instanceof PhoneConfirmationFragment);
    assertEquals(0, server.getState().path("sms").size());

    // Ten digits without a country code are accepted and stored in the same international form as
    // before.
    requestCode("2015550123");
    assertTrue(server.getState().path("sms").get(0).path("body").asText()
        .contains(codeSentTo("+12015550123")));
    // Picks a six-digit code that surely differs from the one sent: all ones when the real code is
    // all zeros, otherwise all zeros.
    type(R.id.code_input, "000000".equals(codeSentTo("+12015550123")) ? "111111" : "000000");
    click(R.id.confirm_button);
    MainLooper.runUntil(() ->
        step().getView().findViewById(R.id.error_text).getVisibility() == View.VISIBLE);
    assertFalse(prefs.getBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, false));
    type(R.id.code_input, codeSentTo("+12015550123"));
    click(R.id.confirm_button);
    // The phone-number flow ends right after the confirmation with no contacts or welcome steps,
    // yet still counts as a finished flow.
    MainLooper.runUntil(activity::isFinishing);
    assertTrue(prefs.getBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, false));
    assertCompletedToThreadList();
  }

  @Test
  public void phoneInfosRoundTripAndPrefillThePhoneStep() throws Exception {
    Class<?> providerClass = Class.forName(
        "com.facebook.messenger.neue.nux.phoneconfirmation.PhoneInfoProvider");
    // toJson is static and reached by reflection, so it is called with a null receiver.
    Method toJson = providerClass.getDeclaredMethod("toJson", List.class);
    toJson.setAccessible(true);
    // The arguments are dialing code, number, verified flag and privacy; only the second entry is
    // verified.
    String json = (String) toJson.invoke(null, ImmutableList.of(
        new PhoneInfo("55", "11987654321", false, PhonePrivacy.EVERYONE),
        new PhoneInfo("1", "2015550123", true, PhonePrivacy.SELF)));
    Method fromInjectable = providerClass.getMethod("fromInjectable", Injectable.class);
    Method fromJson = providerClass.getDeclaredMethod("fromJson", String.class);
    fromJson.setAccessible(true);
    // fromJson is an instance method, so it needs a provider, which fromInjectable builds from the
    // injector.
    List<?> infos = (List<?>) fromJson.invoke(fromInjectable.invoke(null, injector), json);
    assertEquals(2, infos.size());
    PhoneInfo verified = (PhoneInfo) infos.get(1);
    // Order is kept across the round trip, so index 1 is the verified entry.
    assertEquals("1", verified.dialingCode);
    assertEquals("2015550123", verified.number);
    assertTrue(verified.isVerified);
    assertEquals(PhonePrivacy.SELF, verified.privacy);

    // The verified number, visible only to the user, prefills the phone step.
    prefs.edit().putString(NeuePrefKeys.PHONE_INFOS, json).commit();
    PhoneConfirmationHelper helper = PhoneConfirmationHelper.getInstance(injector);
    // The helper returns the verified entry's number without its dialing code, and derives the
    // region from that dialing code.
    assertEquals("2015550123", helper.getPhoneNumber());
    assertEquals("US", helper.getRegionCode());
    assertEquals("FACEBOOK_VERIFIED", helper.getSource());
    start("phone_number_flow");
    assertEquals("2015550123",
        ((EditText) step().getView().findViewById(R.id.phone_number_input)).getText().toString());
    // A verified prefill switches the step's title to the short verified text.
    assertEquals(activity.getString(R.string.orca_neue_nux_add_phone_title_verified_short),
        ((TextView) step().getView().findViewById(R.id.title)).getText().toString());
  }
}
