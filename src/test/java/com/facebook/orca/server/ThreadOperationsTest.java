/*
 * Runs the messaging service operations through DefaultBlueServiceOperationFactory against a local
 * ApiServer seeded with SEED. The seed holds four users, three inbox threads plus one in the
 * "other" folder, their messages, and sticker packs. Each test builds a parameter Bundle, runs one
 * operation type, waits up to ten seconds for its result, and checks both the data and its
 * DataFreshnessResult, which tells whether the answer came from the server, from the cache, or
 * there was none. Within a test, earlier fetches fill the cache and so decide whether later calls
 * use it. renameOnServerOnly changes the server without touching the cache, which shows which
 * policies go to the server. The last test round-trips results and parameters through Parcels.
 */
package com.facebook.orca.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.apiserver.ApiServer;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.messaging.model.messages.MessagesCollection;
import com.facebook.messaging.model.stickers.Sticker;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.service.model.AddMembersParams;
import com.facebook.orca.service.model.DeleteMessagesMode;
import com.facebook.orca.service.model.DeleteMessagesParams;
import com.facebook.orca.service.model.DeleteMessagesResult;
import com.facebook.orca.service.model.DeleteThreadParams;
import com.facebook.orca.service.model.FetchGroupThreadsResult;
import com.facebook.orca.service.model.FetchMessageResult;
import com.facebook.orca.service.model.FetchMoreMessagesResult;
import com.facebook.orca.service.model.FetchMoreThreadsResult;
import com.facebook.orca.service.model.FetchRecentStickersResult;
import com.facebook.orca.service.model.FetchStickerPacksParams;
import com.facebook.orca.service.model.FetchStickerPacksResult;
import com.facebook.orca.service.model.FetchStickersParams;
import com.facebook.orca.service.model.FetchStickersResult;
import com.facebook.orca.service.model.FetchThreadListParams;
import com.facebook.orca.service.model.FetchThreadListResult;
import com.facebook.orca.service.model.ModifyThreadParams;
import com.facebook.orca.service.model.ModifyThreadParamsBuilder;
import com.facebook.orca.service.model.StickerPackType;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.user.model.Name;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserFbidIdentifier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreadOperationsTest {
  /** Inbox, newest first: a (Ana and Bruno), trip (a group), c (Ana and Dora); x is in "other". */
  private static final String SEED = "{\"messaging\": {\"action_id\": 1,"
      + "\"users\": {\"4\": {\"name\": \"Ana Lima\"}, \"5\": {\"name\": \"Bruno Costa\"},"
      + "  \"6\": {\"name\": \"Carla Dias\"}, \"7\": {\"name\": \"Dora Reis\"}},"
      + "\"threads\": {"
      + "  \"a\": {\"canonical\": true, \"participants\": [\"4\", \"5\"]},"
      + "  \"trip\": {\"name\": \"Trip\", \"unread\": true,"
      + "    \"participants\": [\"4\", \"5\", \"6\"]},"
      + "  \"c\": {\"canonical\": true, \"participants\": [\"4\", \"7\"]},"
      + "  \"x\": {\"folder\": \"other\", \"canonical\": true, \"participants\": [\"4\", \"6\"]}},"
      + "\"messages\": {"
      + "  \"a\": [{\"id\": \"a1\", \"sender\": \"5\", \"text\": \"Hi\", \"timestamp\": 3000},"
      + "        {\"id\": \"a2\", \"sender\": \"4\", \"text\": \"Hello\", \"timestamp\": 4000},"
      + "        {\"id\": \"a3\", \"sender\": \"5\", \"text\": \"Lunch?\", \"timestamp\": 5000}],"
      + "  \"trip\": [{\"id\": \"t1\", \"sender\": \"6\", \"text\": \"Saturday\","
      + "    \"timestamp\": 2000}],"
      + "  \"c\": [{\"id\": \"c1\", \"sender\": \"7\", \"text\": \"Bye\", \"timestamp\": 1000}],"
      + "  \"x\": [{\"id\": \"x1\", \"sender\": \"6\", \"text\": \"Psst\", \"timestamp\": 900}]},"
      + "\"sticker_packs\": [{\"id\": \"p1\", \"name\": \"Smileys\", \"owned\": true,"
      + "  \"stickers\": [\"s1\", \"s2\"]},"
      + "  {\"id\": \"p2\", \"name\": \"Cats\", \"stickers\": []}],"
      + "\"stickers\": {\"s1\": {\"uri\": \"{server}/s1.png\"},"
      + "  \"s2\": {\"uri\": \"{server}/s2.png\"}},"
      + "\"recent_stickers\": [\"s2\"]}}";

  private ApiServer server;
  private FbInjector injector;

  @Before
  public void setUp() throws Exception {
    // Each test starts from the same seed. The sandbox preference sends the injector's HTTP calls
    // to this server's host and port.
    server = ApiServer.start(SEED);
    injector = FbInjector.get(RuntimeEnvironment.getApplication());
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Creates the operation for the type, starts it, and takes its result data. Failures are
   * rethrown wrapped in ExecutionException, which is what the failure tests catch. The cast to T
   * is unchecked, so a mismatched expected type only fails where the caller assigns the result.
   */
  private <T> T run(OperationType type, Bundle params) throws Exception {
    return (T) DefaultBlueServiceOperationFactory.getInstance(injector).newInstance(type, params)
        .start().get(10, TimeUnit.SECONDS).getResultData();
  }

  private static Bundle params(String key, Parcelable value) {
    Bundle params = new Bundle();
    params.putParcelable(key, value);
    return params;
  }

  /**
   * Builds thread-list parameters. "before" is the timestamp bound used for paging, with 0 meaning
   * the newest page, and "count" is the maximum number of threads.
   */
  private static Bundle list(FreshnessPolicy policy, FolderName folder, long before, int count) {
    return params(OperationTypes.PARAM_FETCH_THREAD_LIST, FetchThreadListParams.newBuilder()
        .setFetchType(policy).setFolder(folder).setTimestamp(before).setThreadCount(count).build());
  }

  /**
   * Ten is more than the three seeded inbox threads, so these fetches reach the end of the list
   * and hasMore is false.
   */
  private FetchThreadListResult inbox(FreshnessPolicy policy) throws Exception {
    return run(OperationTypes.FETCH_THREAD_LIST, list(policy, FolderName.INBOX, 0, 10));
  }

  /**
   * Gives no fetch type, so the operation's default policy applies. Tests that need a policy add
   * PARAM_FETCH_TYPE as the enum's name string.
   */
  private static Bundle messages(String threadId, long before, int count) {
    Bundle params = new Bundle();
    params.putString(OperationTypes.PARAM_THREAD_ID, threadId);
    params.putLong(OperationTypes.PARAM_TIMESTAMP, before);
    params.putInt(OperationTypes.PARAM_COUNT, count);
    return params;
  }

  /**
   * Ids keep the returned order, so list assertions also check the sort.
   */
  private static List<String> ids(List<ThreadSummary> threads) {
    List<String> ids = Lists.newArrayList();
    for (ThreadSummary thread : threads) {
      ids.add(thread.getThreadId());
    }
    return ids;
  }

  private static List<String> messageIds(MessagesCollection messages) {
    List<String> ids = Lists.newArrayList();
    for (Message message : messages.getMessages()) {
      ids.add(message.getId());
    }
    return ids;
  }

  /**
   * Returns null when the thread is absent. Callers that chain getName or getSnippet expect the
   * thread to be present.
   */
  private static ThreadSummary find(FetchThreadListResult result, String threadId) {
    for (ThreadSummary thread : result.getThreads().getThreads()) {
      if (thread.getThreadId().equals(threadId)) {
        return thread;
      }
    }
    return null;
  }

  private static List<String> names(ThreadSummary thread) {
    List<String> names = Lists.newArrayList();
    for (ThreadParticipant participant : thread.getParticipants()) {
      names.add(participant.getParticipantInfo().getName());
    }
    return names;
  }

  /** Renames a thread on the server alone, as another device of the user would. */
  private void renameOnServerOnly(String threadId, String name) throws Exception {
    // A form-encoded POST sent directly to the server, outside the operation layer, so the cached
    // copy stays unchanged. The 200 check makes a failed rename fail here rather than in a later
    // assertion.
    HttpURLConnection connection = (HttpURLConnection) new URL(
        "http://" + server.getHostAndPort() + "/threads/" + threadId).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      out.write(("name=" + URLEncoder.encode(name, StandardCharsets.UTF_8))
          .getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(200, connection.getResponseCode());
  }

  @Test
  public void fetchingTheThreadListFollowsTheFreshnessPolicy() throws Exception {
    // Before any fetch the cache is empty, so a policy that never contacts the server yields
    // NO_DATA.
    FetchThreadListResult empty = inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER);
    assertEquals(DataFreshnessResult.NO_DATA, empty.getFreshness());

    // With nothing cached, STALE_DATA_OKAY goes to the server. Threads are ordered by their newest
    // message: a at 5000, trip at 2000, c at 1000. x is in the other folder and does not appear.
    FetchThreadListResult fetched = inbox(FreshnessPolicy.STALE_DATA_OKAY);
    assertEquals(DataFreshnessResult.FROM_SERVER, fetched.getFreshness());
    assertEquals(ImmutableList.of("a", "trip", "c"), ids(fetched.getThreads().getThreads()));
    assertEquals(ImmutableList.of("a", "trip", "c"), fetched.getThreadKeys());
    assertEquals(ImmutableList.of("trip"), fetched.getUnreadThreadKeys());
    assertEquals(1, fetched.getFolderCounts().getUnreadCount());
    assertFalse(fetched.hasMore());
    // trip is named and has three participants. Its only message, at 2000, supplies both the
    // snippet and the thread timestamp.
    ThreadSummary trip = find(fetched, "trip");
    assertEquals("Trip", trip.getName());
    assertTrue(trip.isGroupThread());
    assertEquals(ImmutableList.of("Ana Lima", "Bruno Costa", "Carla Dias"), names(trip));
    assertEquals("Saturday", trip.getSnippet());
    assertEquals(2000, trip.getTimestampMs());
    assertEquals("Lunch?", find(fetched, "a").getSnippet());
    // The fetch also fills ThreadSummaryResolver, so the summary can be looked up by id.
    assertEquals("Trip", injector.getInstance(ThreadSummaryResolver.class)
        .getThreadSummary("trip").getName());

    // Now that the inbox is cached, STALE_DATA_OKAY is answered from the cache and still shows the
    // old name, participants and unread count.
    renameOnServerOnly("trip", "Road trip");
    FetchThreadListResult stored = inbox(FreshnessPolicy.STALE_DATA_OKAY);
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, stored.getFreshness());
    assertEquals(ImmutableList.of("a", "trip", "c"), ids(stored.getThreads().getThreads()));
    assertEquals("Trip", find(stored, "trip").getName());
    assertEquals(names(trip), names(find(stored, "trip")));
    assertEquals(1, stored.getFolderCounts().getUnreadCount());
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE,
        inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER).getFreshness());

    // CHECK_SERVER_FOR_NEW_DATA contacts the server and sees the rename. It also writes the result
    // back, as the following STALE_DATA_OKAY read shows the new name.
    FetchThreadListResult checked = inbox(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA);
    assertEquals(DataFreshnessResult.FROM_SERVER, checked.getFreshness());
    assertEquals("Road trip", find(checked, "trip").getName());
    assertEquals("Road trip", find(inbox(FreshnessPolicy.STALE_DATA_OKAY), "trip").getName());

    // The other folder is cached separately. Its first fetch goes to the server and returns only
    // x.
    FetchThreadListResult other = run(OperationTypes.FETCH_THREAD_LIST,
        list(FreshnessPolicy.STALE_DATA_OKAY, FolderName.OTHER, 0, 10));
    assertEquals(DataFreshnessResult.FROM_SERVER, other.getFreshness());
    assertEquals(ImmutableList.of("x"), ids(other.getThreads().getThreads()));

    // With the server down, a cached read still succeeds, while a policy that must contact the
    // server fails with an ExecutionException.
    server.stop();
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE,
        inbox(FreshnessPolicy.STALE_DATA_OKAY).getFreshness());
    try {
      inbox(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA);
      fail("the server is down");
    } catch (ExecutionException expected) {
      // The policy made it ask the server.
    }
  }

  @Test
  public void moreThreadsAndGroupThreadsPage() throws Exception {
    // A count of 1 returns only the newest thread and reports that more remain.
    FetchThreadListResult first = run(OperationTypes.FETCH_THREAD_LIST,
        list(FreshnessPolicy.STALE_DATA_OKAY, FolderName.INBOX, 0, 1));
    assertEquals(ImmutableList.of("a"), ids(first.getThreads().getThreads()));
    assertTrue(first.hasMore());

    // a's timestamp, 5000, becomes the bound. The next page holds the strictly older trip and c,
    // and since 5 exceeds what is left, it includes the last thread.
    long oldest = first.getThreads().getThreads().get(0).getTimestampMs();
    FetchMoreThreadsResult more = run(OperationTypes.FETCH_MORE_THREADS,
        list(FreshnessPolicy.STALE_DATA_OKAY, FolderName.INBOX, oldest, 5));
    assertEquals(DataFreshnessResult.FROM_SERVER, more.getFreshness());
    assertEquals(ImmutableList.of("trip", "c"), ids(more.getThreads().getThreads()));
    assertTrue(more.getThreads().includesLastThread());

    // Repeating the page request with STALE_DATA_OKAY is answered from the cache.
    FetchMoreThreadsResult again = run(OperationTypes.FETCH_MORE_THREADS,
        list(FreshnessPolicy.STALE_DATA_OKAY, FolderName.INBOX, oldest, 5));
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, again.getFreshness());
    assertEquals(ImmutableList.of("trip", "c"), ids(again.getThreads().getThreads()));
    // Both pages are now cached, so a cache-only read gives all three threads in order. hasMore is
    // false because the last thread is known.
    FetchThreadListResult whole = inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER);
    assertEquals(ImmutableList.of("a", "trip", "c"), ids(whole.getThreads().getThreads()));
    assertFalse(whole.hasMore());

    // A page of one from the cache gives just trip, and c remains after it.
    FetchMoreThreadsResult page = run(OperationTypes.FETCH_MORE_THREADS,
        list(FreshnessPolicy.STALE_DATA_OKAY, FolderName.INBOX, oldest, 1));
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, page.getFreshness());
    assertEquals(ImmutableList.of("trip"), ids(page.getThreads().getThreads()));
    assertFalse(page.getThreads().includesLastThread());

    // Only trip is a group thread. a and c are canonical two-person threads.
    FetchGroupThreadsResult groups = run(OperationTypes.FETCH_GROUP_THREADS,
        list(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA, FolderName.INBOX, 0, 10));
    assertEquals(DataFreshnessResult.FROM_SERVER, groups.getFreshness());
    assertEquals(ImmutableList.of("trip"), ids(groups.getThreadsCollection().getThreads()));
  }

  @Test
  public void aThreadsMessagesComeBackAsAMessagesCollection() throws Exception {
    // Before 0 and count 2 give the newest two messages, newest first. a1 is still older, so the
    // first message is not included.
    FetchMoreMessagesResult newest = run(OperationTypes.FETCH_THREAD, messages("a", 0, 2));
    assertEquals(DataFreshnessResult.FROM_SERVER, newest.getFreshness());
    MessagesCollection collection = newest.getMessages();
    assertEquals("a", collection.getThreadId());
    assertEquals(ImmutableList.of("a3", "a2"), messageIds(collection));
    assertFalse(collection.includesFirstMessage());
    Message lunch = collection.getMessages().get(0);
    assertEquals("Lunch?", lunch.getText());
    assertEquals("Bruno Costa", lunch.getSender().getName());
    assertEquals(5000, lunch.getTimestampMs());

    // The bound is strictly older: a2, at exactly 4000, is excluded, leaving only a1, which is the
    // thread's first message.
    FetchMoreMessagesResult older = run(OperationTypes.FETCH_MORE_MESSAGES,
        messages("a", 4000, 2));
    assertEquals(DataFreshnessResult.FROM_SERVER, older.getFreshness());
    assertEquals(ImmutableList.of("a1"), messageIds(older.getMessages()));
    assertTrue(older.getMessages().includesFirstMessage());

    // Both pages are cached, so asking for five newest is answered from the cache with all three
    // messages.
    FetchMoreMessagesResult all = run(OperationTypes.FETCH_THREAD, messages("a", 0, 5));
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, all.getFreshness());
    assertEquals(ImmutableList.of("a3", "a2", "a1"), messageIds(all.getMessages()));
    assertTrue(all.getMessages().includesFirstMessage());

    // a2 is already cached. x1 has never been fetched, so it comes from the server, along with its
    // thread id.
    Bundle one = new Bundle();
    one.putString(OperationTypes.PARAM_MESSAGE_ID, "a2");
    FetchMessageResult stored = run(OperationTypes.FETCH_MESSAGE, one);
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, stored.getFreshness());
    assertEquals("Hello", stored.getMessage().getText());
    one.putString(OperationTypes.PARAM_MESSAGE_ID, "x1");
    FetchMessageResult fetched = run(OperationTypes.FETCH_MESSAGE, one);
    assertEquals(DataFreshnessResult.FROM_SERVER, fetched.getFreshness());
    assertEquals("x", fetched.getMessage().getThreadId());

    // Thread c's messages have never been fetched, so the cache-only policy gives NO_DATA.
    Bundle offline = messages("c", 0, 5);
    offline.putString(OperationTypes.PARAM_FETCH_TYPE, FreshnessPolicy.DO_NOT_CHECK_SERVER.name());
    assertEquals(DataFreshnessResult.NO_DATA,
        this.<FetchMoreMessagesResult>run(OperationTypes.FETCH_THREAD, offline).getFreshness());
  }

  @Test
  public void changesGoToTheServerAndTheStore() throws Exception {
    // Fills the cache with the inbox and thread a's messages so the later cache-only reads have
    // something to return.
    inbox(FreshnessPolicy.STALE_DATA_OKAY);
    run(OperationTypes.FETCH_THREAD, messages("a", 0, 5));

    // enableNameChange marks the name as part of the change. The new name reaches both the cache
    // and the server.
    run(OperationTypes.MODIFY_THREAD, params(OperationTypes.PARAM_MODIFY_THREAD,
        new ModifyThreadParamsBuilder().setThreadId("a").enableNameChange().setName("Lunch club")
            .build()));
    assertEquals("Lunch club", find(inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER), "a").getName());
    assertEquals("Lunch club",
        find(inbox(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA), "a").getName());
    // An empty name clears the name. The result, the cache and the resolver all give null, not an
    // empty string.
    ThreadSummary cleared = run(OperationTypes.MODIFY_THREAD, params(
        OperationTypes.PARAM_MODIFY_THREAD,
        new ModifyThreadParamsBuilder().setThreadId("a").enableNameChange().setName("").build()));
    assertNull(cleared.getName());
    assertNull(find(inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER), "a").getName());
    assertNull(injector.getInstance(ThreadSummaryResolver.class).getThreadSummary("a").getName());

    // User 7 is added to trip and appended after the existing participants, both in the cache and
    // on the server.
    run(OperationTypes.ADD_MEMBERS, params(OperationTypes.PARAM_ADD_MEMBERS,
        new AddMembersParams("trip", ImmutableList.of(
            new RecipientInfo(new UserFbidIdentifier("7"),
                new Name("Dora", "Reis", "Dora Reis"))))));
    assertEquals(ImmutableList.of("Ana Lima", "Bruno Costa", "Carla Dias", "Dora Reis"),
        names(find(inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER), "trip")));
    assertEquals(4, find(inbox(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA), "trip")
        .getParticipants().size());

    // An unknown id does not fail the operation. It is reported in the errors map under that id,
    // while a3 is still deleted and the snippet falls back to a2's "Hello".
    DeleteMessagesResult deleted = run(OperationTypes.DELETE_MESSAGES, params(
        OperationTypes.PARAM_DELETE_MESSAGES, new DeleteMessagesParams("a",
            ImmutableSet.of("a3", "nope"), DeleteMessagesMode.LOCAL_AND_SERVER)));
    assertFalse(deleted.isThreadDeleted());
    assertEquals(ImmutableSet.of("nope"), deleted.getErrors().keySet());
    assertEquals("Hello", deleted.getThreadSummary().getSnippet());
    // The same bundle is reused with its policy changed, to show that a3 is gone from both the
    // cache and the server.
    Bundle offline = messages("a", 0, 5);
    offline.putString(OperationTypes.PARAM_FETCH_TYPE, FreshnessPolicy.DO_NOT_CHECK_SERVER.name());
    assertEquals(ImmutableList.of("a2", "a1"),
        messageIds(this.<FetchMoreMessagesResult>run(OperationTypes.FETCH_THREAD, offline)
            .getMessages()));
    offline.putString(OperationTypes.PARAM_FETCH_TYPE,
        FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA.name());
    assertEquals(ImmutableList.of("a2", "a1"),
        messageIds(this.<FetchMoreMessagesResult>run(OperationTypes.FETCH_THREAD, offline)
            .getMessages()));
    assertEquals("Hello", find(inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER), "a").getSnippet());

    // Deleting the only message in c deletes the whole thread. trip is then deleted outright, so
    // only a remains in the cache and on the server, and the resolver forgets trip.
    DeleteMessagesResult last = run(OperationTypes.DELETE_MESSAGES, params(
        OperationTypes.PARAM_DELETE_MESSAGES, new DeleteMessagesParams("c",
            ImmutableSet.of("c1"), DeleteMessagesMode.LOCAL_AND_SERVER)));
    assertTrue(last.isThreadDeleted());
    run(OperationTypes.DELETE_THREAD,
        params(OperationTypes.PARAM_DELETE_THREAD, new DeleteThreadParams("trip")));
    assertEquals(ImmutableList.of("a"),
        ids(inbox(FreshnessPolicy.DO_NOT_CHECK_SERVER).getThreads().getThreads()));
    assertEquals(ImmutableList.of("a"),
        ids(inbox(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA).getThreads().getThreads()));
    assertNull(injector.getInstance(ThreadSummaryResolver.class).getThreadSummary("trip"));

    // Deleting an unknown thread fails, and the cause's message names the thread.
    try {
      run(OperationTypes.DELETE_THREAD,
          params(OperationTypes.PARAM_DELETE_THREAD, new DeleteThreadParams("trip")));
      fail("the thread is gone");
    } catch (ExecutionException expected) {
      assertTrue(expected.getCause().getMessage().contains("No thread trip"));
    }
  }

  @Test
  public void stickerPacksAndStickersAreKeptInTheStore() throws Exception {
    // Before any fetch, the cache-only request for owned packs gives an empty list.
    Bundle owned = params(OperationTypes.PARAM_FETCH_STICKER_PACKS,
        new FetchStickerPacksParams(
            StickerPackType.OWNED_PACKS, FreshnessPolicy.DO_NOT_CHECK_SERVER));
    assertTrue(this.<FetchStickerPacksResult>run(OperationTypes.FETCH_STICKER_PACKS, owned)
        .getStickerPacks().isEmpty());
    // The store listing from the server contains both packs. The owned fetch that follows fills
    // the cache, so the cache-only request then gives only p1, with its sticker ids in order.
    FetchStickerPacksResult store = run(OperationTypes.FETCH_STICKER_PACKS, params(
        OperationTypes.PARAM_FETCH_STICKER_PACKS,
        new FetchStickerPacksParams(StickerPackType.STORE_PACKS, FreshnessPolicy.STALE_DATA_OKAY)));
    assertEquals(2, store.getStickerPacks().size());
    run(OperationTypes.FETCH_STICKER_PACKS, params(OperationTypes.PARAM_FETCH_STICKER_PACKS,
        new FetchStickerPacksParams(StickerPackType.OWNED_PACKS, FreshnessPolicy.STALE_DATA_OKAY)));
    FetchStickerPacksResult ownedPacks = run(OperationTypes.FETCH_STICKER_PACKS, owned);
    assertEquals(1, ownedPacks.getStickerPacks().size());
    assertEquals(ImmutableList.of("s1", "s2"),
        ownedPacks.getStickerPacks().get(0).getStickerIds());

    // The seed's recent list holds only s2.
    FetchRecentStickersResult recent = run(OperationTypes.FETCH_RECENT_STICKERS, new Bundle());
    assertEquals("s2", recent.getStickers().get(0).getId());
    String host = server.getHostAndPort();
    server.stop();
    FetchStickersResult stickers = run(OperationTypes.FETCH_STICKERS, params(
        OperationTypes.PARAM_FETCH_STICKERS, new FetchStickersParams(ImmutableList.of("s2"))));
    Sticker sticker = stickers.getStickers().get(0);
    assertEquals("http://" + host + "/s2.png", sticker.getUri().toString());
  }

  /**
   * Writes the value, rewinds to position 0 so reading starts at the beginning rather than the
   * end, and creates a new instance. The parcel is recycled in the finally block even if creation
   * throws.
   */
  private static <T extends Parcelable> T parceled(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  @Test
  public void theServiceModelSurvivesParcels() throws Exception {
    // A server result survives the round trip with its freshness, order, unread keys, refreshed
    // flag and hasMore intact.
    FetchThreadListResult list = parceled(inbox(FreshnessPolicy.STALE_DATA_OKAY),
        FetchThreadListResult.CREATOR);
    assertEquals(DataFreshnessResult.FROM_SERVER, list.getFreshness());
    assertEquals(ImmutableList.of("a", "trip", "c"), ids(list.getThreads().getThreads()));
    assertEquals(ImmutableList.of("trip"), list.getUnreadThreadKeys());
    assertTrue(list.isRefreshed());
    assertFalse(list.hasMore());

    FetchThreadListParams params = parceled(FetchThreadListParams.newBuilder()
        .setFetchType(FreshnessPolicy.DO_NOT_CHECK_SERVER).setFolder(FolderName.SPAM)
        .setTimestamp(7).setThreadCount(3).build(), FetchThreadListParams.CREATOR);
    assertEquals(FreshnessPolicy.DO_NOT_CHECK_SERVER, params.getFetchType());
    assertEquals(FolderName.SPAM, params.getFolder());
    assertEquals(7, params.getTimestamp());
    assertEquals(3, params.getThreadCount());

    ModifyThreadParams modify = parceled(new ModifyThreadParamsBuilder().setThreadId("a")
        .enableNameChange().setName("N").build(), ModifyThreadParams.CREATOR);
    assertEquals("a", modify.getThreadId());
    assertTrue(modify.isNameChanged());
    assertEquals("N", modify.getName());

    DeleteMessagesParams delete = parceled(new DeleteMessagesParams("a",
        ImmutableSet.of("a1", "a2"), DeleteMessagesMode.LOCAL_ONLY), DeleteMessagesParams.CREATOR);
    assertEquals(ImmutableSet.of("a1", "a2"), delete.getMessageIds());
    assertEquals(DeleteMessagesMode.LOCAL_ONLY, delete.getDeleteMode());
    // The errors map, the thread-deleted flag and a null thread summary all survive.
    DeleteMessagesResult result = parceled(new DeleteMessagesResult(
        ImmutableMap.of("a9", "gone"), true, null), DeleteMessagesResult.CREATOR);
    assertEquals(ImmutableMap.of("a9", "gone"), result.getErrors());
    assertTrue(result.isThreadDeleted());

    FetchMoreMessagesResult messages = parceled(
        run(OperationTypes.FETCH_THREAD, messages("a", 0, 5)), FetchMoreMessagesResult.CREATOR);
    assertEquals(ImmutableList.of("a3", "a2", "a1"), messageIds(messages.getMessages()));
    FetchStickerPacksResult packs = parceled(run(OperationTypes.FETCH_STICKER_PACKS, params(
        OperationTypes.PARAM_FETCH_STICKER_PACKS, new FetchStickerPacksParams(
            StickerPackType.STORE_PACKS, FreshnessPolicy.STALE_DATA_OKAY))),
        FetchStickerPacksResult.CREATOR);
    // Pack order survives, so p2 is still second.
    assertEquals("p2", packs.getStickerPacks().get(1).getId());
  }
}
