/*
 * Drives the Messenger home screen under Robolectric against a local ApiServer seeded with a
 * two-person thread and two contacts. setUp logs in as user 4 each test, start builds MainActivity
 * with the NUX marked done and waits for the thread list, and the helpers find tagged fragments,
 * run the add-contact operation, count stored contacts, open the people tab and open a row's
 * contact info. Work finishes asynchronously, so every check that depends on it goes through
 * MainLooper.runUntil. The last test exercises availability defaults from gatekeeper and
 * experiment preferences without any UI.
 */
package com.facebook.messenger.neue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.common.util.TriState;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.contacts.server.AddContactParams;
import com.facebook.contacts.server.AddContactResult;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.messenger.neue.addcontact.AddContactDialogFragment;
import com.facebook.messenger.neue.availability.ChatAvailabilityManager;
import com.facebook.messenger.neue.nux.NeueNuxActivity;
import com.facebook.messenger.neue.availability.presence.PresenceExperimentSelector;
import com.facebook.messenger.neue.availability.presence.PresenceState;
import com.facebook.orca.contacts.picker.UserPickerItemView;
import com.facebook.orca.creation.CreateThreadActivity;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.orca.presence.PresenceIndicatorView;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceStatus;
import com.facebook.push.prefs.PushPrefKeys;
import com.facebook.testing.MainLooper;
import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.user.model.User;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.text.SimpleVariableTextLayoutView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  /**
   * User 4 is the logged-in user and shares thread t_4_5 with user 5, who sent its single message;
   * of the contacts, user 5 is a friend and user 7 is not.
   */
  private static final String SEED = "{\"messaging\": {\"action_id\": 1,"
      + "\"users\": {\"4\": {\"name\": \"Ana Lima\"}, \"5\": {\"name\": \"Bruno Costa\"}},"
      + "\"threads\": {\"t_4_5\": {\"participants\": [\"4\", \"5\"]}},"
      + "\"messages\": {\"t_4_5\": [{\"id\": \"m1\", \"sender\": \"5\", \"text\": \"Hi Ana\","
      + " \"timestamp\": 1700000000000}]}},"
      + "\"contacts\": {\"users\": ["
      + "{\"id\": \"5\", \"name\": \"Bruno Costa\", \"phone\": \"+16505550105\", \"friend\": true},"
      + "{\"id\": \"7\", \"name\": \"Davi Rocha\", \"phone\": \"+16505550107\", \"friend\": false}]}}";

  /**
   * The application injector and its preferences are shared across tests, so anything stored here
   * persists unless a test resets it.
   */
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
  private ApiServer server;
  private MainActivity activity;
  private MessengerHomeFragment home;

  @Before
  public void setUp() throws Exception {
    server = ApiServer.start(SEED);
    // Points requests at the server and stores the logged-in user before onLogin is called.
    prefs.edit().putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").putString(LoginStatus.USER_NAME, "Ana Lima").commit();
    injector.getInstance(LoginStatus.class).onLogin();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void start() throws Exception {
    // Without this flag MainActivity sends the user to the NUX and finishes, as the first test
    // shows.
    prefs.edit().putBoolean(NeuePrefKeys.NUX_COMPLETED, true).commit();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    home = (MessengerHomeFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.neue_main_fragment_container);
    // The thread list loads asynchronously; checks on it are only valid once it is ready.
    MainLooper.runUntil(() -> home.threadListFragment != null && home.threadListFragment.isReady());
  }

  private Fragment shown(String tag) throws Exception {
    MainLooper.runUntil(() -> {
      // Runs pending fragment transactions on each pass so a committed but not yet executed
      // fragment can be found by its tag.
      activity.getSupportFragmentManager().executePendingTransactions();
      return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    });
    return activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** Adds a contact through the add-contact dialog of the home menu. */
  private AddContactDialogFragment addContactDialog() throws Exception {
    // Opens the dialog only and returns it; the caller enters a number and confirms.
    home.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_contact));
    return (AddContactDialogFragment) shown("add_contact_dialog_tag");
  }

  private static String text(Fragment fragment, int id) {
    return ((TextView) fragment.getView().findViewById(id)).getText().toString();
  }

  /**
   * Runs the ADD_CONTACT operation without the UI, waits up to 10 s and returns the contact from
   * its result.
   */
  private Contact addContact(String phone) throws Exception {
    android.os.Bundle params = new android.os.Bundle();
    params.putParcelable(ContactsOperationTypes.ADD_CONTACT_PARAMS,
        AddContactParams.forPhoneNumber(phone));
    return ((AddContactResult) DefaultOperationFactory.getInstance(injector)
        .newOperation(ContactsOperationTypes.ADD_CONTACT, params).start()
        .get(10, TimeUnit.SECONDS).getResultData()).contact;
  }

  /**
   * Counts every contact the fetcher yields for the query and closes the iterator afterwards.
   */
  private int storedContacts(String name) {
    ContactIterator contacts = injector.getInstance(ContactsFetcher.class)
        .fetch(ContactQueryBuilder.forName(name));
    int count = 0;
    while (contacts.hasNext()) {
      contacts.next();
      count++;
    }
    contacts.close();
    return count;
  }

  @Test
  public void homeTabsOpenThreadsGoBackAndShowTheBadgeNuxOnce() throws Exception {
    // A user who has not been through the NUX is sent there first.
    MainActivity beforeNux = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The first activity starts NeueNuxActivity with the full flow and finishes itself.
    Intent nuxIntent = shadowOf(beforeNux).getNextStartedActivity();
    assertEquals(NeueNuxActivity.class.getName(), nuxIntent.getComponent().getClassName());
    assertEquals("full_nux_flow", nuxIntent.getStringExtra("flow_param"));
    assertTrue(beforeNux.isFinishing());

    start();
    assertEquals(3, home.getActionBarHelper().getTabCount());
    ListView threads = (ListView) home.getView().findViewById(R.id.thread_list);
    int first = threads.getHeaderViewsCount();
    // Header views come first, then exactly one row for the seeded thread.
    assertEquals(first + 1, threads.getCount());
    // No room is left above the first thread row for a publisher bar the home doesn't show.
    assertEquals(threads.getPaddingTop(), threads.getChildAt(first).getTop());
    // Clicking that row opens ThreadViewActivity for t_4_5 with the recents-tab trigger.
    threads.performItemClick(null, first, 0);
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThreadViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("neue_main_recents_tab", opened.getStringExtra("trigger"));
    assertEquals("t_4_5",
        ((ThreadViewSpec) opened.getParcelableExtra("thread_view_spec")).getThreadId());

    // Back from another tab returns to the first; back on the first leaves the app.
    home.viewPager.setCurrentItem(2);
    // On tab 2 back only switches to tab 0; a second back finishes the activity.
    activity.onBackPressed();
    assertEquals(0, home.getCurrentItem());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());

    // The badge NUX shows until the user closes it, then never again.
    DialogFragment nux = (DialogFragment) shown("messenger_badge_nux");
    nux.getDialog().findViewById(R.id.messenger_badge_nux_button).performClick();
    // Closing the badge NUX stores state 2, and a later start no longer shows it.
    assertEquals(2, prefs.getInt(OrcaPrefKeys.MESSENGER_BADGE_NUX_STATE, 0));
    start();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("messenger_badge_nux"));
  }

  @Test
  public void menuComposesAddsContactsAndSearchesThePeopleTab() throws Exception {
    start();
    home.onOptionsItemSelected(new RoboMenuItem(R.id.action_compose));
    Intent compose = shadowOf(activity).getNextStartedActivity();
    assertEquals(CreateThreadActivity.class.getName(), compose.getComponent().getClassName());
    assertEquals("neue_compose_actionbar", compose.getStringExtra("trigger"));

    // A number of a user's adds that user; another number offers an invite.
    AddContactDialogFragment dialog = addContactDialog();
    View confirm = dialog.getView().findViewById(R.id.confirm_okay_button);
    EditText number = (EditText) dialog.getView().findViewById(R.id.phone_number_input);
    // Whitespace alone keeps confirm disabled; ten digits enable it.
    number.setText("   ");
    assertFalse(confirm.isEnabled());
    number.setText("6505550105");
    assertTrue(confirm.isEnabled());
    confirm.performClick();
    // The number is user 5's seeded phone without its country prefix, so the dialog names Bruno
    // Costa.
    assertEquals("Bruno Costa is now in your contacts.",
        text(shown("contact_added_dialog_tag"), R.id.contact_added_text));
    dialog = addContactDialog();
    ((EditText) dialog.getView().findViewById(R.id.phone_number_input)).setText("6505550199");
    dialog.getView().findViewById(R.id.confirm_okay_button).performClick();
    assertTrue(text(shown("invite_contact_dialog_tag"), R.id.invite_contact_text)
        .endsWith("is not on Messenger yet."));

    // A number without digits is refused: the error shows and the number can be changed.
    dialog = addContactDialog();
    // A final copy so the lambda below can read it.
    final AddContactDialogFragment failing = dialog;
    ((EditText) dialog.getView().findViewById(R.id.phone_number_input)).setText("abc");
    dialog.getView().findViewById(R.id.confirm_okay_button).performClick();
    // The error comes as an alert dialog while the input container stays visible, so the number
    // can be edited.
    MainLooper.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertEquals(View.VISIBLE,
        failing.getView().findViewById(R.id.add_contact_input_container).getVisibility());

    // The people tab, built before the add, lists the added contact when it is shown, narrowed
    // by what is typed into its search view.
    ListView people = showPeople();
    // The list matches what the fetcher returns for the same query.
    assertEquals(storedContacts(""), people.getCount());
    // The search menu item is created asynchronously.
    MainLooper.runUntil(() -> home.searchMenuItem != null);
    MenuItemCompat.expandActionView(home.searchMenuItem);
    SearchView search = (SearchView) MenuItemCompat.getActionView(home.searchMenuItem);
    // "Bru" leaves Bruno Costa only; "Zed" matches nothing; collapsing the search restores the
    // full count.
    search.setQuery("Bru", false);
    assertEquals(1, people.getCount());
    search.setQuery("Zed", false);
    assertEquals(0, people.getCount());
    MenuItemCompat.collapseActionView(home.searchMenuItem);
    assertEquals(storedContacts(""), people.getCount());
  }

  @Test
  public void peopleRowsShowContactsWhoseMenuOpensContactInfo() throws Exception {
    start();
    // 6505550107 is the seeded non-friend Davi Rocha; marking him available makes the row's
    // indicator ONLINE.
    Contact contact = addContact("6505550107");
    User user = ContactsSectionSource.toUser(contact);
    injector.getInstance(PresenceManager.class).updatePresence(user.getUserKey(),
        new com.facebook.presence.PresenceState(PresenceStatus.AVAILABLE, TriState.YES, false),
        null);
    ListView people = showPeople();
    // The tab starts empty in this test, so the single row is Davi's.
    MainLooper.runUntil(() -> people.getChildCount() == 1);
    UserPickerItemView row = (UserPickerItemView) people.getChildAt(0);
    assertEquals("Davi Rocha", ((SimpleVariableTextLayoutView) row.findViewById(R.id.contact_name))
        .getContentDescription());
    assertEquals(user.getUserKey(),
        ((UserTileView) row.findViewById(R.id.contact_user_tile_image)).getParams().getUserKey());
    assertEquals(com.facebook.orca.presence.PresenceStatus.ONLINE,
        ((PresenceIndicatorView) row.findViewById(R.id.contact_presence_indicator)).getStatus());
    // Clicking the row opens a thread view keyed by the contact's user.
    people.performItemClick(row, 0, 0);
    assertEquals(user.getUserKey(), ((ThreadViewSpec) shadowOf(activity).getNextStartedActivity()
        .getParcelableExtra("thread_view_spec")).getUserKey());

    Fragment info = contactInfo(row);
    assertEquals("Davi Rocha", text(info, R.id.display_name));
    // "Active now" follows from the AVAILABLE presence set above.
    assertEquals("Active now", text(info, R.id.contact_status));
    assertNotNull(info.getView().findViewById(R.id.contact_dialog_profile_image));
    // The delete button appears once the contact's details load, and the phone number is checked
    // after that.
    MainLooper.runUntil(() ->
        info.getView().findViewById(R.id.delete_contact).getVisibility() == View.VISIBLE);
    assertEquals("6505550107", text(info, R.id.address_book_name_and_phone_number));

    // The message button opens a thread with the same user as the row.
    info.getView().findViewById(R.id.message_button).performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThreadViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(user.getUserKey(),
        ((ThreadViewSpec) opened.getParcelableExtra("thread_view_spec")).getUserKey());
  }

  @Test
  public void theShownPeopleTabFollowsAnAddAndADelete() throws Exception {
    start();
    ListView people = showPeople();
    // No contacts are stored yet, so the shown tab is empty.
    assertEquals(0, people.getCount());
    AddContactDialogFragment dialog = addContactDialog();
    ((EditText) dialog.getView().findViewById(R.id.phone_number_input)).setText("6505550107");
    dialog.getView().findViewById(R.id.confirm_okay_button).performClick();
    // The added contact appears in the tab that is already shown, without reopening it.
    MainLooper.runUntil(() -> people.getChildCount() == 1);

    Fragment info = contactInfo((UserPickerItemView) people.getChildAt(0));
    MainLooper.runUntil(() ->
        info.getView().findViewById(R.id.delete_contact).getVisibility() == View.VISIBLE);
    // Deleting asks for confirmation; the positive button removes the contact from the list and
    // from storage.
    info.getView().findViewById(R.id.delete_contact).performClick();
    DialogFragment confirm = (DialogFragment) shown("delete_contact_dialog_tag");
    ((android.app.AlertDialog) confirm.getDialog())
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    MainLooper.runUntil(() -> people.getCount() == 0);
    assertEquals(0, storedContacts("Davi"));
  }

  private ListView showPeople() throws Exception {
    // Page 1 is the people tab; its list is usable once feedFragment reports search active.
    home.viewPager.setCurrentItem(1);
    MainLooper.runUntil(() -> home.feedFragment != null && home.feedFragment.isSearchActive());
    return (ListView) home.feedFragment.getView().findViewById(android.R.id.list);
  }

  /** Picks contact info in the row's menu, a popup window of the activity. */
  private Fragment contactInfo(UserPickerItemView row) throws Exception {
    row.findViewById(R.id.popup_menu_anchor).performClick();
    List<View> windows =
        ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    // The popup is the last view added to the window manager.
    View view = windows.get(windows.size() - 1);
    // Descends through first children until a ListView; each view passed on the way must be a
    // ViewGroup or the cast fails.
    while (!(view instanceof ListView)) {
      view = ((ViewGroup) view).getChildAt(0);
    }
    ListView menu = (ListView) view;
    // The menu holds one item, contact info, and clicking it shows the contact info dialog.
    assertEquals(1, menu.getCount());
    menu.performItemClick(null, 0, 0);
    return shown("contact_info_dialog_tag");
  }

  @Test
  public void availabilityDefaultsAndPresenceExperiments() {
    PresenceExperimentSelector selector = PresenceExperimentSelector.getInstance(injector);
    // No experiment has data: the default shows presence on the active tab.
    assertTrue(selector.getPresenceState().isPresenceEnabled());
    // No gatekeeper is set, so no availability value is stored.
    new ChatAvailabilityManager(prefs, selector).applyAvailabilityDefault();
    assertFalse(prefs.contains(PushPrefKeys.CHAT_AVAILABILITY));
    // The second gatekeeper on stores availability as true.
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName(
        "messenger_chat_availability_default_android_2"), true).commit();
    new ChatAvailabilityManager(prefs, selector).applyAvailabilityDefault();
    assertTrue(prefs.getBoolean(PushPrefKeys.CHAT_AVAILABILITY, false));
    // The off gatekeeper wins over the other, and a stored choice stays.
    prefs.edit().remove(PushPrefKeys.CHAT_AVAILABILITY).putBoolean(GatekeeperPrefKeys.forName(
        "messenger_chat_availability_default_android"), true).commit();
    // With both gatekeepers on, availability is stored as false.
    new ChatAvailabilityManager(prefs, selector).applyAvailabilityDefault();
    assertFalse(prefs.getBoolean(PushPrefKeys.CHAT_AVAILABILITY, true));

    // The first experiment with data decides; without presence, availability turns off.
    prefs.edit().putString(QuickExperimentController.PARAMETERS_ROOT.extend(
        "messenger_neue_presence_lastactive_11_11"), "{\"active_tab\": true}")
        .putString(QuickExperimentController.PARAMETERS_ROOT.extend(
            "messenger_neue_presence_everywhere_11_11"),
            "{\"active_tab\": false, \"presence_everywhere\": true}")
        .putBoolean(PushPrefKeys.CHAT_AVAILABILITY, true).commit();
    // Experiment data is present and turns presence off.
    PresenceState state = selector.getPresenceState();
    assertTrue(state.hasExperimentData());
    assertFalse(state.isPresenceEnabled());
    // With presence off, the availability stored as true is turned off.
    new ChatAvailabilityManager(prefs, selector).applyAvailabilityDefault();
    assertFalse(prefs.getBoolean(PushPrefKeys.CHAT_AVAILABILITY, true));
  }
}
