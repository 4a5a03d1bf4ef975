/*
 * Drives the settings activity under Robolectric against a local API server, checking the header,
 * the settings list, the contacts-sync switch and the footer links in one test. setUp seeds the
 * server, points the HTTP prefs at it, stores a signed-in user with a phone number, logs in and
 * only then builds the activity, so the screen reads that state as it is built; tearDown stops the
 * server. The helpers find rows in the activity's ListView by preference title, so clicks and
 * summaries go through the same adapter the screen shows. The dialog helpers press a button on the
 * latest alert dialog and drain the main looper.
 */
package com.facebook.messenger.neue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.contacts.ContactsTest;
import com.facebook.contacts.upload.ContactsPrefKeys;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messenger.about.MessengerAboutLicenseActivity;
import com.facebook.messenger.neue.nux.NeueNuxActivity;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.orca.prefs.OrcaNotificationPreferenceActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.testing.MainLooper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
  /**
   * These fields are set when JUnit builds the test instance, before setUp runs, so setUp writes
   * into this same prefs object.
   */
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
  private ApiServer server;
  private NeueMePreferenceActivity activity;

  @Before
  public void setUp() throws Exception {
    // The server's graph answer marks contacts messenger sync as enabled, and the test later
    // expects a "Sync contacts" row on the screen.
    server = ApiServer.start("{\"graph\": {\"me/contactsmessengersync\": {\"enabled\": true}}}");
    // WEB_SANDBOX sends HTTP calls to the local server; the user and phone values must be
    // committed before onLogin and before the activity is built, because the header shows them.
    prefs.edit().putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").putString(LoginStatus.USER_NAME, "Ana Lima")
        .putString(NeuePrefKeys.PHONE_NUMBER, "+16505550104").commit();
    injector.getInstance(LoginStatus.class).onLogin();
    // setup() takes the activity through create, start and resume, so the list is filled before
    // any test reads it.
    activity = Robolectric.buildActivity(NeueMePreferenceActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * The list is looked up again on every call rather than cached, so each helper sees the adapter
   * as it is now.
   */
  private ListView list() {
    return (ListView) activity.findViewById(android.R.id.list);
  }

  /**
   * Walks the adapter in display order and keeps only Preference rows with a title, so the header
   * and footer rows never appear in the result.
   */
  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list().getCount(); i++) {
      Object item = list().getItemAtPosition(i);
      if (item instanceof Preference && ((Preference) item).getTitle() != null) {
        titles.add(((Preference) item).getTitle().toString());
      }
    }
    return titles;
  }

  /**
   * String.valueOf turns a null title into the text "null", so an untitled row cannot match a real
   * title; throwing AssertionError fails the test with the missing title in the message.
   */
  private int position(String title) {
    for (int i = 0; i < list().getCount(); i++) {
      Object item = list().getItemAtPosition(i);
      if (item instanceof Preference && title.equals(String.valueOf(((Preference) item).getTitle()))) {
        return i;
      }
    }
    throw new AssertionError("No preference " + title);
  }

  private Preference preference(String title) {
    // The cast holds because position only returns indexes of Preference rows.
    return (Preference) list().getItemAtPosition(position(title));
  }

  private void click(String title) {
    int i = position(title);
    // The row's view is built from the adapter and passed with both position and id equal to the
    // index, which is how the list hands the click on to the preference screen.
    list().performItemClick(list().getAdapter().getView(i, null, list()), i, i);
  }

  private static void confirm() {
    // Positive is the button that goes ahead with the action the dialog asks about.
    answer(DialogInterface.BUTTON_POSITIVE);
  }

  private static void answer(int button) {
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    // Idling runs the work the click posted to the main thread, so the pref changes and new
    // dialogs exist before the next assertion.
    ShadowLooper.idleMainLooper();
  }

  private int uploads() {
    // Counts the entries the server has recorded under contacts.uploads.
    return server.getState().path("contacts").path("uploads").size();
  }

  @Test
  public void headerPreferencesContactsSyncAndFooterLinks() throws Exception {
    // The header: the user's name and number with the confirm link until it is confirmed.
    View header = list().getAdapter().getView(0, null, list());
    // Adapter position 0 is the header view, not a preference.
    assertEquals("Ana Lima", ((TextView) header.findViewById(R.id.display_name)).getText());
    assertEquals("+16505550104", ((TextView) header.findViewById(R.id.phone_number)).getText());
    assertEquals(View.VISIBLE, header.findViewById(R.id.confirm_number).getVisibility());
    assertEquals(View.VISIBLE, header.findViewById(R.id.bullet).getVisibility());
    header.findViewById(R.id.confirm_number).performClick();
    // getNextStartedActivity removes the intent from the shadow's queue, so each check below sees
    // only the next activity started.
    Intent confirmNumber = shadowOf(activity).getNextStartedActivity();
    assertEquals(NeueNuxActivity.class.getName(), confirmNumber.getComponent().getClassName());
    assertEquals("phone_number_flow", confirmNumber.getStringExtra("flow_param"));
    // The same header view built above is checked after the commit, so the header must react to
    // the pref change without being rebuilt.
    prefs.edit().putBoolean(NeuePrefKeys.PHONE_NUMBER_CONFIRMED, true).commit();
    assertEquals(View.GONE, header.findViewById(R.id.confirm_number).getVisibility());
    assertEquals(View.GONE, header.findViewById(R.id.bullet).getVisibility());

    // The settings as the screen builds them for this build and user.
    assertEquals(java.util.Arrays.asList("Available for chat", "Notifications", "Location",
        "In-app sounds", "Sync contacts", "New contacts", "Internal"), titles());
    // The summary reads "On" with no notification prefs set in setUp.
    assertEquals("On", String.valueOf(preference("Notifications").getSummary()));
    click("Notifications");
    assertEquals(OrcaNotificationPreferenceActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // Contacts sync: starting turns the upload on and uploads the address book; Cancel on Stop
    // keeps it on; Stop turns it off, and nothing more is uploaded.
    Robolectric.setupContentProvider(ContactsTest.AddressBook.class, ContactsContract.AUTHORITY);
    // The provider registered just above answers the contacts authority, so turning sync on has
    // address-book rows to upload.
    assertEquals("Off", String.valueOf(preference("Sync contacts").getSummary()));
    click("Sync contacts");
    // Turning sync on asks first; the flag is set only after the positive button.
    confirm();
    assertTrue(prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, false));
    assertEquals("On", String.valueOf(preference("Sync contacts").getSummary()));
    // The upload runs in the background, so the main looper is run until the server has recorded
    // exactly one.
    MainLooper.runUntil(() -> uploads() == 1);
    click("Sync contacts");
    // Negative on the stop dialog cancels the stop, so the flag must still be true.
    answer(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, false));
    click("Sync contacts");
    confirm();
    // Confirming the stop shows a progress dialog while the operation runs; the activity clears
    // contactsSyncOperation once it is done.
    assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    MainLooper.runUntil(() -> activity.contactsSyncOperation == null);
    assertFalse(prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, true));
    assertEquals("Off", String.valueOf(preference("Sync contacts").getSummary()));
    // Still one upload, which shows that stopping did not send the address book again.
    assertEquals(1, uploads());

    // The footer's links.
    View footer = list().getAdapter().getView(list().getCount() - 1, null, list());
    // The footer is the last adapter row, built from the adapter like the header.
    footer.findViewById(R.id.neue_me_help).performClick();
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    assertEquals("/mobile/messenger/help", help.getData().getPath());
    // The help link carries the device's default locale as its locale query parameter.
    assertEquals(java.util.Locale.getDefault().toString(), help.getData().getQueryParameter("locale"));
    footer.findViewById(R.id.neue_me_licenses).performClick();
    assertEquals(MessengerAboutLicenseActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    footer.findViewById(R.id.neue_me_privacy).performClick();
    assertEquals("/policy.php", shadowOf(activity).getNextStartedActivity().getData().getPath());
    footer.findViewById(R.id.neue_me_terms).performClick();
    assertEquals("/terms.php", shadowOf(activity).getNextStartedActivity().getData().getPath());
    footer.findViewById(R.id.neue_me_report_a_problem).performClick();
    // Report a problem opens a chooser rather than a fixed activity.
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    // An empty queue shows that each footer link started exactly one activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
