/*
 * Robolectric tests of the contact picker. They cover the section sources that turn the contacts
 * and messages stores into rows, the row views that show those rows, the gates that switch
 * features, the recent-activity check and the favorites editor. setUp logs in user "4" by storing
 * the user id and calling every AuthListener. It then inserts three contacts through the content
 * resolver and writes one three-person group thread with a single message, so every test reads the
 * same stores. Gatekeepers are preference booleans, and the test fetches a new source after
 * changing one before checking its effect.
 */
package com.facebook.orca.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.R;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.common.time.Clock;
import com.facebook.common.util.TriState;
import com.facebook.config.app.AppConfig;
import com.facebook.config.app.AppType;
import com.facebook.config.application.BuildType;
import com.facebook.config.application.Product;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.database.ContactsTable;
import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.ChatContext;
import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.Status;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.contacts.picker.CompositeSectionSource;
import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.contacts.picker.ContactPickerRowMenuHandler;
import com.facebook.contacts.picker.ContactPickerRowStyle;
import com.facebook.contacts.picker.ContactPickerSection;
import com.facebook.contacts.picker.ContactPickerUserRow;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.graphql.enums.GraphQLChatContextType;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.ui.name.ThreadNameView;
import com.facebook.orca.annotations.IsContactsUploadEnabled;
import com.facebook.orca.annotations.IsFavoriteGroupsAllowed;
import com.facebook.orca.annotations.IsFb4aBuild;
import com.facebook.orca.annotations.IsGroupChatPresenceEnabled;
import com.facebook.orca.annotations.IsInviteByPhoneEnabled;
import com.facebook.orca.annotations.IsSearchMessagesEnabled;
import com.facebook.orca.contacts.divebar.DiveBarRowState;
import com.facebook.orca.contacts.divebar.NearbyFriendsRowView;
import com.facebook.orca.contacts.favorites.EditFavoritesActivity;
import com.facebook.orca.contacts.picker.ContactPickerGroupRow;
import com.facebook.orca.contacts.picker.GroupPickerItemView;
import com.facebook.orca.contacts.picker.InviteFriendsView;
import com.facebook.orca.contacts.picker.LoadingMoreView;
import com.facebook.orca.contacts.picker.UserPickerItemView;
import com.facebook.orca.contacts.providers.ContactsSections;
import com.facebook.orca.contacts.providers.ContactsUploadProvider;
import com.facebook.orca.contacts.providers.Fb4aBuildProvider;
import com.facebook.orca.contacts.providers.InviteByPhoneProvider;
import com.facebook.orca.contacts.providers.SearchMessagesProvider;
import com.facebook.orca.contacts.providers.SearchableContactsSections;
import com.facebook.orca.contacts.util.RecentActivityChecker;
import com.facebook.orca.database.MessagesStore;
import com.facebook.orca.presence.PresenceIndicatorView;
import com.facebook.orca.presence.PresenceStatus;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceState;
import com.facebook.user.model.Name;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.widget.text.SimpleVariableTextLayoutView;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
  /**
   * ANA carries the logged-in id "4"; BRUNO and CARLA carry the profile ids of contacts c1 and c2,
   * so thread participants and contacts refer to the same users.
   */
  private static final UserKey ANA = new UserKey(UserSourceType.FACEBOOK, "4");
  private static final UserKey BRUNO = new UserKey(UserSourceType.FACEBOOK, "5");
  private static final UserKey CARLA = new UserKey(UserSourceType.FACEBOOK, "6");

  private final Application application = RuntimeEnvironment.getApplication();
  /** The rows are shown in the app's activities, which have its theme. */
  private final Context themed = new ContextThemeWrapper(application, R.style.Theme_Orca);
  /**
   * The injector, resolver and ContactsProvider are all taken from the one Robolectric
   * application, so they share the same content providers.
   */
  private final FbInjector injector = FbInjector.get(application);
  private final ContentResolver resolver = application.getContentResolver();
  private final ContactsProvider contacts = ContactsProvider.getInstance(injector);
  /**
   * Assigned in setUp and shared with setGatekeeper. Every gatekeeper change in the tests is
   * written through this instance.
   */
  private FbSharedPreferences prefs;
  private ThreadSummary trip;

  @Before
  public void setUp() {
    prefs = injector.getInstance(FbSharedPreferences.class);
    // The user id is stored before the AuthListeners are told of the login, so that id is already
    // in place when they run.
    prefs.edit().putString(LoginStatus.USER_ID, "4").commit();
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    // c1 is a friend, c2 has no friendship status and c3 has no profile id. The search tests rely
    // on this split: friends list without a query, c2 only appears under "Friends of friends" for
    // a matching query, and the rows test builds its non-profile user with c3's id.
    addContact("c1", "5", "Bruno Costa", FriendshipStatus.ARE_FRIENDS);
    addContact("c2", "6", "Carla Dias", null);
    addContact("c3", null, "Dora Plumber", null);

    trip = ThreadSummary.newBuilder()
        .setThreadKey(ThreadKey.forThread("t_trip"))
        .setName("Weekend trip")
        .setParticipants(ImmutableList.of(participant(ANA, "Ana Lima"),
            participant(BRUNO, "Bruno Costa"), participant(CARLA, "Carla Dias")))
        .build();
    // The thread is written before its message. The message's text is what a search for "driv"
    // matches once message search is on.
    MessagesStore store = new MessagesStore(resolver);
    store.writeThreads(ImmutableList.of(trip));
    store.writeMessages(ImmutableList.of(Message.newBuilder().setId("m3")
        .setThreadId("t_trip").setThreadKey(trip.getThreadKey())
        .setText("Who is driving on Saturday?").setTimestampMs(1700000120000L).build()));
  }

  /**
   * Only the serialized Contact goes into the DATA column. The display name that the favorites
   * test later reads back is therefore filled in by the provider on insert.
   */
  private void addContact(String contactId, String profileId, String name,
      FriendshipStatus friendship) {
    ContentValues values = new ContentValues();
    values.put(ContactsTable.Columns.DATA.getName(), ContactSerializer.getInstance(injector)
        .serialize(new Contact(contactId, profileId, new Name(null, null, name),
            ImmutableList.<ContactPhone>of(), friendship, null, ImmutableList.of())));
    resolver.insert(contacts.contactsTable.contentUri, values);
  }

  private static ThreadParticipant participant(UserKey key, String name) {
    return new ThreadParticipant(new ParticipantInfo(key, name), 0);
  }

  /**
   * Turns rows into comparable strings: "header <title>" for sections, the display name for user
   * rows, and "thread <id>" for anything else. Any other row type would throw a ClassCastException
   * on that last cast.
   */
  private static List<String> describe(List<ContactPickerRow> rows) {
    List<String> described = new ArrayList<>();
    for (ContactPickerRow row : rows) {
      if (row instanceof ContactPickerSection) {
        described.add("header " + ((ContactPickerSection) row).getTitle());
      } else if (row instanceof ContactPickerUserRow) {
        described.add(((ContactPickerUserRow) row).getUser().getDisplayName());
      } else {
        described.add("thread " + ((ContactPickerGroupRow) row).getThreadSummary().getThreadId());
      }
    }
    return described;
  }

  /**
   * commit writes synchronously, so a provider or source fetched right after this call sees the
   * new value.
   */
  private void setGatekeeper(String name, boolean value) {
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName(name), value).commit();
  }

  /**
   * Builds a chat context of type NEARBY whose status text is the given string. Status is built
   * from a lambda, so it has a single abstract method.
   */
  private static ChatContext nearby(final String text) {
    return new ChatContext() {
      @Override
      public GraphQLChatContextType getContextType() {
        return GraphQLChatContextType.NEARBY;
      }

      @Override
      public Status getStatus() {
        return () -> text;
      }
    };
  }

  @Test
  public void sectionsProvidersGiveTheirSectionsFromTheStores() {
    SectionSource plain = injector.getInstance(SectionSource.class, ContactsSections.class);
    // Without a query only the friends show; a query also finds friends of friends.
    assertEquals(ImmutableList.of("Bruno Costa"), describe(plain.getRows("")));
    assertEquals(ImmutableList.of("Bruno Costa", "header Friends of friends", "Carla Dias"),
        describe(plain.getRows("c")));
    // A query matching nobody yields an empty list, with no empty section headers.
    assertEquals(ImmutableList.of(), describe(plain.getRows("zed")));

    SectionSource searchable =
        injector.getInstance(SectionSource.class, SearchableContactsSections.class);
    // With message search off, text that appears only in a message body matches nothing.
    assertEquals(ImmutableList.of(), describe(searchable.getRows("driv")));
    // "carla" matches the group thread through its participant, listed under "Groups", and then
    // the non-friend contact under "Friends of friends".
    assertEquals(ImmutableList.of("header Groups", "thread t_trip", "header Friends of friends",
        "Carla Dias"), describe(searchable.getRows("carla")));
    setGatekeeper("messenger_search_messages_android", true);
    // The source is fetched again after the gatekeeper is set; later assertions use only this new
    // instance.
    searchable = injector.getInstance(SectionSource.class, SearchableContactsSections.class);
    // A message-text match returns the thread with no header. A thread-name match for "week" is
    // listed under the "Groups" header.
    assertEquals(ImmutableList.of("thread t_trip"), describe(searchable.getRows("driv")));
    assertEquals(ImmutableList.of("header Groups", "thread t_trip"),
        describe(searchable.getRows("week")));

    // Rows carry presence and chat context; typing is looked up once it pauses.
    injector.getInstance(PresenceManager.class).updatePresence(BRUNO,
        new PresenceState(com.facebook.presence.PresenceStatus.AVAILABLE, TriState.YES, true),
        null);
    injector.getInstance(ChatContextCache.class)
        .setContexts(ImmutableMap.of(BRUNO, nearby("Near you")));
    final List<List<ContactPickerRow>> heard = new ArrayList<>();
    CompositeSectionSource.Callback callback = (query, rows) -> heard.add(rows);
    // The ContactsSections binding is cast to CompositeSectionSource here, because filter and its
    // callback belong to that type.
    CompositeSectionSource composite = (CompositeSectionSource)
        injector.getInstance(SectionSource.class, ContactsSections.class);
    // Two filter calls in a row and one second of idle time give a single callback, carrying rows
    // for the friend. The earlier "z" query is dropped, and only the last query is reported.
    composite.filter("z", callback);
    composite.filter("bru", callback);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(1, heard.size());
    // The first row of that single result is the friend's user row, and it carries the presence
    // and chat context stored above.
    ContactPickerUserRow bruno = (ContactPickerUserRow) heard.get(0).get(0);
    assertTrue(bruno.isOnline());
    assertTrue(bruno.isAvailableOnMobile());
    assertFalse(bruno.isAvailableOnWeb());
    assertEquals("Near you", bruno.getChatContext().getStatus().getText());
  }

  @Test
  public void rowsShowTheirData() {
    User bruno = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "5")
        .setName(new Name(null, null, "Bruno Costa")).build();
    UserPickerItemView userView = new UserPickerItemView(themed);
    // A TWO_LINE row that is online and picked shows the ONLINE indicator, a visible "Active now"
    // status line and a checked toggle. With no menu handler, the menu anchor is GONE.
    userView.setContactRow(new ContactPickerUserRow(bruno)
        .setRowStyle(ContactPickerRowStyle.TWO_LINE).setOnline(true).setPickable(true)
        .setPicked(true));
    PresenceIndicatorView indicator = userView.findViewById(R.id.contact_presence_indicator);
    TextView status = userView.findViewById(R.id.contact_status);
    assertEquals("Bruno Costa",
        ((SimpleVariableTextLayoutView) userView.findViewById(R.id.contact_name))
            .getContentDescription());
    assertEquals(PresenceStatus.ONLINE, indicator.getStatus());
    assertEquals(View.VISIBLE, status.getVisibility());
    assertEquals("Active now", status.getText().toString());
    assertTrue(((ToggleButton) userView.findViewById(R.id.is_picked_checkbox)).isChecked());
    assertEquals(View.GONE, userView.findViewById(R.id.popup_menu_anchor).getVisibility());

    // A pushable row with presence text shows that text on the indicator with status PUSHABLE, and
    // hides the status line.
    userView.setContactRow(new ContactPickerUserRow(bruno).setPushable(true)
        .setPresenceText("5 min"));
    assertEquals(PresenceStatus.PUSHABLE, indicator.getStatus());
    assertEquals("5 min", indicator.getText().toString());
    assertEquals(View.GONE, status.getVisibility());
    // A NEARBY chat context wins over being online: the indicator reads NEARBY and the status line
    // shows the context's text.
    userView.setContactRow(new ContactPickerUserRow(bruno).setOnline(true)
        .setChatContext(nearby("Near you")));
    assertEquals(PresenceStatus.NEARBY, indicator.getStatus());
    assertEquals("Near you", status.getText().toString());
    // In the FACEBOOK_TAB style, a row available on mobile shows AVAILABLE_ON_MOBILE.
    userView.setContactRow(new ContactPickerUserRow(bruno)
        .setRowStyle(ContactPickerRowStyle.FACEBOOK_TAB).setAvailableOnMobile(true));
    assertEquals(PresenceStatus.AVAILABLE_ON_MOBILE, indicator.getStatus());
    User dora = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK_CONTACT, "c3")
        .setName(new Name(null, null, "Dora Plumber")).build();
    // A user of source type FACEBOOK_CONTACT gets no presence indicator, even when marked online.
    userView.setContactRow(new ContactPickerUserRow(dora).setOnline(true));
    assertEquals(PresenceStatus.NONE, indicator.getStatus());

    final List<String> menu = new ArrayList<>();
    // Setting a menu handler makes the anchor visible. A click then calls populateMenu before
    // onShowMenu, and the recorded order checks this.
    userView.setContactRow(new ContactPickerUserRow(bruno).setMenuHandler(
        new ContactPickerRowMenuHandler() {
          @Override
          public void populateMenu(Menu popup, MenuInflater inflater) {
            popup.add("Remove");
            menu.add("populated");
          }

          @Override
          public void onShowMenu(View anchor) {
            menu.add("shown");
          }

          @Override
          public boolean onMenuItemClick(MenuItem item, ContactPickerUserRow row) {
            return true;
          }
        }));
    View anchor = userView.findViewById(R.id.popup_menu_anchor);
    assertEquals(View.VISIBLE, anchor.getVisibility());
    anchor.performClick();
    assertEquals(ImmutableList.of("populated", "shown"), menu);

    GroupPickerItemView groupView = new GroupPickerItemView(themed);
    // With both flags true, the group row's indicator reads ONLINE and its visible description
    // includes a participant's name.
    groupView.setContactRow(new ContactPickerGroupRow(trip, true, true));
    assertEquals(PresenceStatus.ONLINE,
        ((PresenceIndicatorView) groupView.findViewById(R.id.contact_group_presence_indicator))
            .getStatus());
    ThreadNameView description = groupView.findViewById(R.id.group_description);
    assertEquals(View.VISIBLE, description.getVisibility());
    assertTrue(description.getContentDescription().toString().contains("Bruno"));

    final List<String> invited = new ArrayList<>();
    // Clicking the invite button calls the listener exactly once.
    InviteFriendsView inviteView = new InviteFriendsView(themed)
        .setListener(() -> invited.add("invite"));
    inviteView.findViewById(R.id.invite_friends_button).performClick();
    assertEquals(ImmutableList.of("invite"), invited);
    assertEquals(1, new LoadingMoreView(themed).getChildCount());

    final List<DiveBarRowState> clicked = new ArrayList<>();
    NearbyFriendsRowView nearbyView = new NearbyFriendsRowView(themed)
        .setListener(clicked::add);
    ThreadNameView subtitle = nearbyView.findViewById(R.id.divebar_nearby_friends_row_subtitle);
    // Each state sets its own subtitle: empty while loading, an upsell line, a "no friends" line
    // for an empty list, and the users' names for a non-empty one.
    nearbyView.setState(DiveBarRowState.loading());
    assertEquals("", subtitle.getContentDescription().toString());
    nearbyView.setState(DiveBarRowState.upsell());
    assertEquals("See which friends are nearby", subtitle.getContentDescription().toString());
    nearbyView.setState(DiveBarRowState.ofUsers(ImmutableList.<User>of()));
    assertEquals("No friends nearby", subtitle.getContentDescription().toString());
    DiveBarRowState nearby = DiveBarRowState.ofUsers(ImmutableList.of(bruno, dora));
    nearbyView.setState(nearby);
    assertTrue(subtitle.getContentDescription().toString().contains("Dora Plumber"));
    // A click on the row hands the listener the same state object that was last set.
    nearbyView.performClick();
    assertEquals(ImmutableList.of(nearby), clicked);
  }

  @Test
  public void gatesAnswerFromProductBuildAndGatekeepers() {
    // With no gatekeepers set, each of these gates is false in this test setup.
    assertFalse(injector.getInstance(Boolean.class, IsSearchMessagesEnabled.class));
    assertFalse(injector.getInstance(Boolean.class, IsContactsUploadEnabled.class));
    assertFalse(injector.getInstance(Boolean.class, IsFavoriteGroupsAllowed.class));
    assertFalse(injector.getInstance(Boolean.class, IsGroupChatPresenceEnabled.class));
    assertFalse(injector.getInstance(Boolean.class, IsFb4aBuild.class));
    // A development build of Messenger invites by phone whatever the gatekeeper says.
    assertTrue(injector.getInstance(Boolean.class, IsInviteByPhoneEnabled.class));
    for (String gatekeeper : new String[] {"messenger_search_messages_android",
        "messenger_contacts_upload_android", "messenger_divebar_allow_favorite_groups_android",
        "android_group_chat_presence"}) {
      setGatekeeper(gatekeeper, true);
    }
    assertTrue(injector.getInstance(Boolean.class, IsSearchMessagesEnabled.class));
    assertTrue(injector.getInstance(Boolean.class, IsContactsUploadEnabled.class));
    assertTrue(injector.getInstance(Boolean.class, IsFavoriteGroupsAllowed.class));
    assertTrue(injector.getInstance(Boolean.class, IsGroupChatPresenceEnabled.class));

    // The providers are built directly so the app type and build type can be varied apart from the
    // injected config.
    AppConfig publicMessenger = new AppConfig(null, AppType.MESSENGER, BuildType.PUBLIC);
    AppConfig fb4a = new AppConfig(null, AppType.FB4A, BuildType.DEVELOPMENT);
    // The message-search gatekeeper is already true from the loop above, yet a PUBLIC build still
    // answers false. The same holds for contacts upload under the FB4A app type.
    assertFalse((Boolean) new SearchMessagesProvider(prefs, publicMessenger).get());
    assertFalse((Boolean) new ContactsUploadProvider(prefs, fb4a).get());
    // The invite-by-phone gatekeeper is not yet set, so both configs answer false. Once it is set,
    // the public build answers true.
    assertFalse((Boolean) new InviteByPhoneProvider(prefs, fb4a).get());
    assertFalse((Boolean) new InviteByPhoneProvider(prefs, publicMessenger).get());
    setGatekeeper("messenger_invite_by_phone_android", true);
    assertTrue((Boolean) new InviteByPhoneProvider(prefs, publicMessenger).get());
    assertTrue((Boolean) new Fb4aBuildProvider(Product.FB4A).get());
  }

  @Test
  public void recentlyActiveMeansActiveOrSeenWithinTheLastWeek() {
    // These cases make last-active or last-seen within seven days count as recent.
    RecentActivityChecker checker = RecentActivityChecker.getInstance(injector);
    // Times are taken from the injected Clock, so the day offsets line up with the "now" the
    // checker reads.
    long now = injector.getInstance(Clock.class).now();
    long day = TimeUnit.DAYS.toMillis(1);
    assertTrue(checker.isRecentlyActive(user(now - 2 * day, 0)));
    assertTrue(checker.isRecentlyActive(user(now - 10 * day, now - day)));
    assertFalse(checker.isRecentlyActive(user(now - 8 * day, now - 9 * day)));
    // Active exactly seven days ago is not recent. A zero last-active time is not recent even with
    // a sighting one day ago, while an old nonzero active time with the same sighting is recent.
    assertFalse(checker.isRecentlyActive(user(now - 7 * day, 0)));
    assertFalse(checker.isRecentlyActive(user(0, now - day)));
  }

  private static User user(long lastActive, long lastSeen) {
    return new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "5")
        .setLastActiveTime(lastActive).setLastSeenTime(lastSeen).build();
  }

  @Test
  public void editFavoritesShowsTheStoresFavoritesAndSavesARemoval() {
    // Favorites are stored by contact id only. The editor and the later query take names from the
    // contacts inserted in setUp.
    for (String contactId : new String[] {"c1", "c2"}) {
      ContentValues favorite = new ContentValues();
      favorite.put(ContactsTable.Columns.CONTACT_ID.getName(), contactId);
      resolver.insert(contacts.favoritesTable.contentUri, favorite);
    }
    EditFavoritesActivity activity =
        Robolectric.buildActivity(EditFavoritesActivity.class).setup().get();
    // The fragment's root view is the ListView itself, so its adapter count is the number of
    // favorites shown.
    ListView list = (ListView) activity.getSupportFragmentManager()
        .findFragmentById(R.id.edit_favorites_fragment).getView();
    assertEquals(2, list.getAdapter().getCount());
    View first = list.getAdapter().getView(0, null, list);
    assertEquals("Bruno Costa",
        ((TextView) first.findViewById(R.id.favorite_name)).getText().toString());
    // Removing the first favorite shrinks the list to one row, and the query below shows that the
    // removal was written to the favorites table.
    first.findViewById(R.id.favorite_remove_button).performClick();

    assertEquals(1, list.getAdapter().getCount());
    Cursor favorites = resolver.query(contacts.favoritesTable.contentUri,
        new String[] {ContactsTable.Columns.DISPLAY_NAME.getName()}, null, null, null);
    // The finally block closes the cursor even when an assertion fails.
    try {
      assertTrue(favorites.moveToFirst());
      assertEquals("Carla Dias", favorites.getString(0));
      assertEquals(1, favorites.getCount());
    } finally {
      favorites.close();
    }
  }
}
