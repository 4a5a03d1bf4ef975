/*
 * Robolectric tests that drive the contacts stack end to end: the content provider's tables and
 * search URIs, the search indexer, the serializer, the fetcher, logout and user-change clearing,
 * the add, delete and messenger-status operations, chat contexts and the address-book upload. Each
 * test gets a fresh ApiServer whose JSON state plays the server and can be read back to check what
 * the client sent. setUp points the HTTP preferences at that server and logs in user 4 by calling
 * every AuthListener, and tearDown stops the server. The store, names, ids and run helpers write
 * rows, read display names, drain iterators and run service operations for the tests.
 */
package com.facebook.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.facebook.apiserver.ApiServer;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.status.LoginStatus;
import com.facebook.backgroundtasks.AbstractBackgroundTask;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.cache.ContactCache;
import com.facebook.contacts.cache.MobileAppDataCache;
import com.facebook.contacts.database.ContactMessengerStatusUpdater;
import com.facebook.contacts.database.ContactSearchIndexer;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactFilter;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.server.AddContactParams;
import com.facebook.contacts.server.AddContactResult;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.contacts.server.DeleteContactParams;
import com.facebook.contacts.upload.ContactsUploadPrefKeys;
import com.facebook.contacts.upload.ContactsUploadVisibility;
import com.facebook.contacts.upload.ContactsUploader;
import com.facebook.contacts.upload.killswitch.GlobalKillSwitchGetMethod;
import com.facebook.contacts.upload.killswitch.GlobalKillSwitchSetMethod;
import com.facebook.contacts.upload.killswitch.KillSwitchSetParams;
import com.facebook.contacts.upload.killswitch.KillSwitchState;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.graphql.enums.GraphQLChatContextType;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.facebook.testing.MainLooper;
import com.facebook.user.model.Name;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.user.name.CollatorNameNormalizer;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
  /** The phone's address book: the numbers of two people. */
  public static class AddressBook extends ContentProvider {
    /**
     * Selection, projection and sort order are ignored, so every query of the phone URI sees all
     * three rows in this order. Two rows share CONTACT_ID 1, so Carla is one person with two
     * numbers; the upload test expects her as a single entry holding both phones.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
      MatrixCursor phones = new MatrixCursor(
          new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
      phones.addRow(new Object[] {"1", "Carla", "650-555-0106"});
      phones.addRow(new Object[] {"1", "Carla", "650-555-0116"});
      phones.addRow(new Object[] {"2", "Plumber", "555-0123"});
      // Any URI other than Phone.CONTENT_URI gets null instead of a cursor.
      return uri.equals(Phone.CONTENT_URI) ? phones : null;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    /**
     * The provider is read-only: inserts return no URI, and deletes and updates report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
    }
  }

  /**
   * JUnit builds a new instance for each test, so these fields are set up again every time from
   * the shared application.
   */
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
  /**
   * Holds the content URIs of the contacts, users and favorites tables and builds the search URIs
   * used by the tests.
   */
  private final ContactsProvider uris = ContactsProvider.getInstance(injector);
  private ApiServer server;

  @Before
  public void setUp() throws Exception {
    // Users 5 and 6 carry international numbers, so the add-by-phone test's "(650) 555-0106"
    // resolves to user 6. Only 5 is a friend, and only 5 has a NEARBY chat context; the enabled
    // flag under graph is the state the messenger status test writes into.
    server = ApiServer.start("{\"graph\": {\"me/contactsmessengersync\": {\"enabled\": true}},"
        + " \"contacts\": {\"users\": ["
        + "{\"id\": \"5\", \"name\": \"Bruno Costa\", \"phone\": \"+16505550105\", \"friend\": true},"
        + "{\"id\": \"6\", \"name\": \"Carla Dias\", \"phone\": \"+16505550106\"}],"
        + " \"chat_contexts\": {\"5\": {\"contextType\": \"NEARBY\", \"status\": {\"text\": \"Near\"}},"
        + " \"6\": {\"contextType\": \"NONE\", \"status\": {\"text\": \"In Lisbon\"}}}}}");
    // WEB_SANDBOX sends the app's HTTP calls to the local server. The user id is committed before
    // the listeners run so that their onLogin sees user 4 as the viewer, which the fetcher's
    // FRIENDS_AND_ME filter relies on.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").commit();
    // Every registered AuthListener is told of the login, as on a real one; the chat context test
    // relies on this having started the background tasks.
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * The universal number is "+1" followed by the digits alone: "(650) 555-0105" gives
   * "+16505550105", which the serializer test reads back. The name is passed as the display name
   * only, and a null status means not a friend.
   */
  private static Contact contact(String contactId, String profileId, String name, String number,
      FriendshipStatus status) {
    return new Contact(contactId, profileId, new Name(null, null, name),
        ImmutableList.of(new ContactPhone(number, "+1" + number.replaceAll("[^0-9]", ""))),
        status, null, ImmutableList.of());
  }

  /**
   * Only the serialized contact goes into the "data" column; the display names and search matches
   * the tests query come from that blob.
   */
  private void store(Contact contact) {
    ContentValues values = new ContentValues();
    values.put("data", ContactSerializer.getInstance(injector).serialize(contact));
    resolver.insert(uris.contactsTable.contentUri, values);
  }

  /**
   * Reads display_name from every row in cursor order. getColumnIndexOrThrow fails the test if the
   * column is absent, and try-with-resources closes the cursor even when an assertion throws.
   */
  private List<String> names(Uri uri) {
    List<String> names = Lists.newArrayList();
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      while (cursor.moveToNext()) {
        names.add(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
      }
    }
    return names;
  }

  /**
   * Drains the iterator before closing it, so the list holds every id in the order the fetch
   * produced.
   */
  private List<String> ids(ContactIterator contacts) {
    List<String> ids = Lists.newArrayList();
    while (contacts.hasNext()) {
      ids.add(contacts.next().getId());
    }
    contacts.close();
    return ids;
  }

  /**
   * The params go into a Bundle under the key the operation type reads. get waits at most 10
   * seconds; a failure inside the operation arrives wrapped in an ExecutionException, which the
   * delete test catches.
   */
  private OperationResult run(OperationType type, String key, android.os.Parcelable params)
      throws Exception {
    Bundle bundle = new Bundle();
    bundle.putParcelable(key, params);
    return DefaultBlueServiceOperationFactory.getInstance(injector).newInstance(type, bundle)
        .start().get(10, TimeUnit.SECONDS);
  }

  @Test
  public void providerServesContactsFavoritesUsersAndSearches() {
    store(contact("c1", "5", "Bruno Costa", "(650) 555-0105", FriendshipStatus.ARE_FRIENDS));
    store(contact("c2", null, "Ann Lee Park", "555-0199", null));
    // The same contact id stored again replaces the first row, so only one "Ann Lee" row comes
    // back, and the search for "park" at the old name's last word finds nothing.
    store(contact("c2", null, "Ann Lee", "555-0199", null));

    assertEquals(ImmutableList.of("Ann Lee", "Bruno Costa"), names(uris.contactsTable.contentUri));
    // The users table keeps only contacts with a profile id; c2 has none.
    assertEquals(ImmutableList.of("Bruno Costa"), names(uris.usersTable.contentUri));

    ContentValues favorite = new ContentValues();
    favorite.put("contact_id", "c2");
    resolver.insert(uris.favoritesTable.contentUri, favorite);
    // The same ContentValues is reused, so the put replaces c2 with c1 before the second insert.
    favorite.put("contact_id", "c1");
    resolver.insert(uris.favoritesTable.contentUri, favorite);
    assertEquals(ImmutableList.of("Ann Lee", "Bruno Costa"), names(uris.favoritesTable.contentUri));
    // Only the favorite row is removed; c2 itself stays in the contacts table.
    resolver.delete(uris.favoritesTable.contentUri, "contact_id = ?", new String[] {"c2"});
    assertEquals(ImmutableList.of("Bruno Costa"), names(uris.favoritesTable.contentUri));

    // Names match by the start of their words in either order; the old name's terms are gone.
    assertEquals(ImmutableList.of("Ann Lee"), names(uris.contactSearch.getSearchUri("lee a")));
    // Upper-case "BRU" still matches, so matching ignores case.
    assertEquals(ImmutableList.of("Bruno Costa"), names(uris.contactSearch.getSearchUri("BRU")));
    assertEquals(ImmutableList.of(), names(uris.contactSearch.getSearchUri("park")));
    // Ann has no profile id, so the user search cannot find her even though the contact search
    // does.
    assertEquals(ImmutableList.of(), names(uris.userSearch.getSearchUri("ann")));
    // Phone numbers match in their local, national and international forms.
    assertEquals(ImmutableList.of("Ann Lee"), names(uris.contactSearch.getSearchUri("555-01")));
    // "650555" matches Bruno's number written without its punctuation; Ann's "555-0199" has no
    // 650, so only Bruno comes back.
    assertEquals(ImmutableList.of("Bruno Costa"),
        names(uris.contactSearch.getSearchUri("650555")));
    assertEquals(ImmutableList.of("Bruno Costa"), names(uris.userSearch.getSearchUri("+1650")));
    // An empty query matches every contact.
    assertEquals(2, names(uris.contactSearch.getSearchUri("")).size());

    for (String bad : new String[] {"NAME/ann/extra", "NICKNAME/ann"}) {
      try {
        // The bad paths are appended to the search URI directly, because getSearchUri would not
        // build them.
        resolver.query(Uri.withAppendedPath(uris.contactSearch.contentUri, bad),
            null, null, null, null);
        fail(bad);
      } catch (IllegalArgumentException expected) {
        // Neither a search of known match types nor one with a single query.
      }
    }
  }

  @Test
  public void indexerMakesEachOrderOfTheWordsAndKoreanInitials() {
    // The expected terms are built with the same normalizer, so the test holds whatever form
    // normalization gives.
    CollatorNameNormalizer normalizer = CollatorNameNormalizer.getInstance(injector);
    String ann = normalizer.normalize("ann");
    String lee = normalizer.normalize("lee");
    ContactSearchIndexer indexer = ContactSearchIndexer.getInstance(injector);
    indexer.index("Ann Lee", new String[] {"Ann", "Lee"}, 1);
    // With two words each order appears twice, once joined directly and once joined by ".", giving
    // four terms.
    assertEquals(ImmutableSet.of(ann + lee, ann + "." + lee, lee + ann, lee + "." + ann),
        indexer.getIndexedTerms());

    // Past four words, only the four longest are put in every order.
    indexer = ContactSearchIndexer.getInstance(injector);
    // With five words the assertions fix both sides: the whole name in order, the run of the four
    // longest words and a + d + c + b are terms, while a + b + c + e is not.
    indexer.index("a bb ccc dddd eeeee", new String[] {"a", "bb", "ccc", "dddd", "eeeee"}, 1);
    Set<String> terms = indexer.getIndexedTerms();
    String a = normalizer.normalize("a");
    String e = normalizer.normalize("eeeee");
    String d = normalizer.normalize("dddd");
    String c = normalizer.normalize("ccc");
    String b = normalizer.normalize("bb");
    assertTrue(terms.contains(a + b + c + d + e));
    assertTrue(terms.contains(b + c + d + e));
    assertTrue(terms.contains(a + d + c + b));
    assertFalse(terms.contains(a + b + c + e));

    // Korean names also index the initial consonants of their syllables.
    indexer = ContactSearchIndexer.getInstance(injector);
    indexer.index("김민수", new String[] {"김민수"}, 5);
    // The expectation is built from the escaped string through the normalizer, so it is compared
    // in the same normalized form as the indexed terms.
    String initials = normalizer.normalize("\u1100\u1106\u1109");
    assertTrue(indexer.getIndexedTerms().contains(initials));
    // Guards that the expected term differs from what an empty input normalizes to.
    assertFalse(initials.equals(normalizer.normalize("")));
  }

  @Test
  public void serializerRoundTripsAContact() {
    ContactSerializer serializer = ContactSerializer.getInstance(injector);
    Contact contact = serializer.deserialize(serializer.serialize(
        contact("c1", "5", "Bruno Costa", "(650) 555-0105", FriendshipStatus.ARE_FRIENDS)));
    // getId gives the profile id "5", while the contact id "c1" is kept separately.
    assertEquals("5", contact.getId());
    assertEquals("c1", contact.getContactId());
    assertEquals("Bruno Costa", contact.getName().getDisplayName());
    // The universal number is the one the contact helper derived from "(650) 555-0105".
    assertEquals("+16505550105", contact.getPhones().get(0).getUniversalNumber());
    assertEquals(FriendshipStatus.ARE_FRIENDS, contact.getFriendshipStatus());
  }

  @Test
  public void fetcherFindsContactsByIdAndByNameForFriendsAndMe() {
    store(contact("c1", "5", "Bruno Costa", "650-555-0105", FriendshipStatus.ARE_FRIENDS));
    store(contact("c2", "6", "Carla Dias", "650-555-0106", null));
    // c3 belongs to user 4, the viewer logged in by setUp, and c4 has no profile at all.
    store(contact("c3", "4", "Ana Lima", "650-555-0104", null));
    store(contact("c4", null, "Bruno Alves", "555-0107", null));
    ContactsFetcher fetcher = injector.getInstance(ContactsFetcher.class);

    // c4 is found by its contact id and also reported by it through getId, since it has no profile
    // id.
    assertEquals(ImmutableList.of("4", "c4", "5", "6"),
        ids(fetcher.fetch(ContactQueryBuilder.forIds(ImmutableList.of("4", "5", "6", "c4")))));
    // The filter keeps 4, the viewer, and 5, the only ARE_FRIENDS contact; 6 is dropped.
    assertEquals(ImmutableList.of("4", "5"), ids(fetcher.fetch(ContactQueryBuilder
        .forIds(ImmutableList.of("4", "5", "6")).withFilter(ContactFilter.FRIENDS_AND_ME))));
    // "br" matches the start of both Brunos: c4 has no profile so it appears by contact id, and 5
    // by profile id.
    assertEquals(ImmutableList.of("c4", "5"), ids(fetcher.fetch(ContactQueryBuilder.forName("br"))));
  }

  @Test
  public void logoutClearsTheStoreAndTheCaches() {
    Contact bruno = contact("c1", "5", "Bruno Costa", "650-555-0105", null);
    store(bruno);
    // The contact is put in the store and in two caches so that the assertions below can see each
    // one emptied.
    injector.getInstance(ContactCache.class).put(bruno);
    MobileAppDataCache mobileAppData = injector.getInstance(MobileAppDataCache.class);
    mobileAppData.setUsers(ImmutableList.of(new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "5").build()), 1000L);
    assertEquals("5", mobileAppData.getCachedUsers().get(0).getUserId());
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogout();
    }
    // The store and its search terms are emptied, not only the row list.
    assertEquals(ImmutableList.of(), names(uris.contactsTable.contentUri));
    assertEquals(ImmutableList.of(), names(uris.contactSearch.getSearchUri("bru")));
    assertNull(injector.getInstance(ContactCache.class).get(
        new UserKey(UserSourceType.FACEBOOK, "5")));
    assertNull(mobileAppData.getCachedUsers());
  }

  @Test
  public void aStoreFirstOpenedLoggedOutIsEmptiedWhenAnotherUserLogsIn() {
    // Logging out first means the next write opens the store with nobody logged in.
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogout();
    }
    // What user 4 left in the store, found while nobody is logged in.
    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    // The key is the one UserDatabaseChecker builds from its "database/user/" prefix and the name
    // contacts_db2, naming user 4 as the holder of that data.
    prefs.edit().putString(SharedPrefKeys.ROOT.extend("database/user/contacts_db2"), "4").commit();
    // Written while logged out, so the user check cannot yet claim the store: hasViewer is false.
    store(contact("c1", "5", "Bruno Costa", "650-555-0105", null));
    // Once user 7 is logged in, claimForViewer finds "4" stored against "7", so the store is
    // cleared on its next opening and the query below returns no rows.
    prefs.edit().putString(LoginStatus.USER_ID, "7").commit();
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    assertEquals(ImmutableList.of(), names(uris.contactsTable.contentUri));
  }

  @Test
  public void addingByPhoneGivesTheUserOrAPlainContactAndDeletingRemovesIt() throws Exception {
    // "(650) 555-0106" matches user 6's "+16505550106" on the server, so the result is that user,
    // with the server's name.
    AddContactResult user = (AddContactResult) run(ContactsOperationTypes.ADD_CONTACT,
        "addContactParams", AddContactParams.forPhoneNumber("(650) 555-0106")).getResultData();
    assertEquals("6", user.contact.getUserId());
    assertEquals("Carla Dias", user.contact.getName().getDisplayName());
    // No server user has "555-0199", so the contact has no user id and is listed under its number,
    // as the names check shows.
    AddContactResult plain = (AddContactResult) run(ContactsOperationTypes.ADD_CONTACT,
        "addContactParams", AddContactParams.forPhoneNumber("555-0199")).getResultData();
    assertNull(plain.contact.getUserId());
    assertEquals(ImmutableList.of("555-0199", "Carla Dias"),
        names(uris.contactsTable.contentUri));
    // Adding a user contact also puts it in ContactCache under its FACEBOOK key.
    assertEquals(user.contact, injector.getInstance(ContactCache.class)
        .get(new UserKey(UserSourceType.FACEBOOK, "6")));

    // The delete names both the contact id and the user id so that the store, the server entry and
    // the cache entry are all removed.
    run(ContactsOperationTypes.DELETE_CONTACT, "deleteContactParams",
        new DeleteContactParams(user.contact.getContactId(), "6"));
    assertEquals(ImmutableList.of("555-0199"), names(uris.contactsTable.contentUri));
    // The server's state no longer lists the contact id among its entries.
    assertFalse(server.getState().path("contacts").path("entries").has(
        user.contact.getContactId()));
    assertNull(injector.getInstance(ContactCache.class)
        .get(new UserKey(UserSourceType.FACEBOOK, "6")));
    try {
      // A second delete of the same contact fails on the server; the error reaches here as the
      // cause of the ExecutionException with "No contact" in its message.
      run(ContactsOperationTypes.DELETE_CONTACT, "deleteContactParams",
          new DeleteContactParams(user.contact.getContactId(), "6"));
      fail();
    } catch (java.util.concurrent.ExecutionException expected) {
      assertTrue(expected.getCause().getMessage().contains("No contact"));
    }
  }

  @Test
  public void messengerStatusUpdateReachesTheServer() throws Exception {
    AddContactResult added = (AddContactResult) run(ContactsOperationTypes.ADD_CONTACT,
        "addContactParams", AddContactParams.forPhoneNumber("555-0199")).getResultData();
    String contactId = added.contact.getContactId();
    // The update runs in the background, so the main looper is run until the server's entry shows
    // the flag set.
    ContactMessengerStatusUpdater.getInstance(injector).updateIsMessengerUser(contactId, true);
    MainLooper.runUntil(() -> server.getState().path("contacts").path("entries").path(contactId)
        .path("isMessengerUser").asBoolean());
  }

  @Test
  public void chatContextsAreFetchedAfterLoginWhenEnabledAndFillTheCache() throws Exception {
    // The login of setUp ran the background tasks with the gatekeeper off.
    ChatContextCache cache = injector.getInstance(ChatContextCache.class);
    // The sleep and the idle let the tasks started by setUp's login finish, so the empty cache
    // shows they ran with the gatekeeper off and any later fill comes from the next login.
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
    assertFalse(cache.hasContexts());
    // The gatekeeper is turned on through its preference, and a second login runs the background
    // tasks again.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putBoolean(GatekeeperPrefKeys.forName("messenger_chat_context_android"), true).commit();
    for (AuthListener listener : injector.getSet(AuthListener.class)) {
      listener.onLogin();
    }
    MainLooper.runUntil(cache::hasContexts);

    assertEquals("Near", cache.getContexts().get(new UserKey(UserSourceType.FACEBOOK, "5"))
        .getStatus().getText());
    // Only user 5 has the NEARBY context type; user 6's context is NONE.
    assertEquals(ImmutableList.of(new UserKey(UserSourceType.FACEBOOK, "5")),
        cache.getUserKeysWithType(GraphQLChatContextType.NEARBY));
    // Once the cache holds contexts, each registered background task declines to run again.
    for (AbstractBackgroundTask task : injector.getSet(AbstractBackgroundTask.class)) {
      assertFalse("the cache holds contexts", task.shouldRun());
    }
  }

  @Test
  public void uploadSendsTheAddressBookInBatchesUnlessTheKillSwitchIsOff() throws Exception {
    ApiMethodRunner runner = injector.getInstance(ApiMethodRunner.class);
    // The server's kill switch starts enabled, and with it on the upload may run.
    assertTrue(((KillSwitchState) runner.run(new GlobalKillSwitchGetMethod(), null)).enabled);

    // Registers the fake address book under the contacts authority, so queries of
    // Phone.CONTENT_URI reach it.
    Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    // The batch size is stored as a string; with "1" each person goes in a batch of their own, so
    // two people make the two batches checked below.
    prefs.edit().putString(ContactsUploadPrefKeys.BATCH_SIZE, "1").commit();

    ContactsUploader uploader = injector.getInstance(ContactsUploader.class);
    // Before a visibility is set the upload is off and returns no result data.
    assertNull("the upload is off", uploader.upload().get().getResultData());
    // Setting SHOW starts the upload in the background; the looper runs until both people are
    // stored.
    uploader.setVisibility(ContactsUploadVisibility.SHOW);
    MainLooper.runUntil(() -> names(uris.contactsTable.contentUri).size() == 2);
    // Carla's number matches server user 6, so she is stored under the server's name "Carla Dias",
    // while "Plumber" keeps the address-book name.
    assertEquals(ImmutableList.of("Carla Dias", "Plumber"), names(uris.contactsTable.contentUri));
    JsonNode batches = server.getState().path("contacts").path("uploads");
    assertEquals(2, batches.size());
    // The batch sent to the server carries the address-book name "Carla" and both of her numbers.
    assertEquals("Carla", batches.path(0).path(0).path("name").path("displayName").asText());
    assertEquals(2, batches.path(0).path(0).path("phones").size());

    // Turns the kill switch off on the server, after which an upload returns an empty list and no
    // new batch arrives: the count stays at 2.
    runner.run(new GlobalKillSwitchSetMethod(), new KillSwitchSetParams(false));
    assertFalse(((KillSwitchState) runner.run(new GlobalKillSwitchGetMethod(), null)).enabled);
    assertEquals(ImmutableList.of(),
        uploader.upload().get(10, TimeUnit.SECONDS).getResultData());
    assertEquals(2, server.getState().path("contacts").path("uploads").size());
  }
}
