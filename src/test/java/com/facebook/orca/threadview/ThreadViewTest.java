/*
 * Tests the thread view screen with its menu and dialogs, AddMembersActivity, and
 * ThreadViewItemFactory's row rules. setUp starts an ApiServer with SEED, points the web sandbox
 * preference at it, logs in as user 4 and allows overlays, so the chat head item shows unless a
 * test turns that off. open() launches ThreadViewActivity and waits for any visible text. texts()
 * flattens visible TextViews in tree order, which is how most checks read the screen. menu(),
 * click() and dialog() drive the options menu and find dialog fragments by tag. fetch() forces a
 * server fetch and reads the result from ThreadSummaryResolver, which also loads the thread into
 * the local cache that other screens consult.
 */
package com.facebook.orca.threadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.chatheads.ipc.ChatHeadMessageNotification;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.contacts.cache.ContactCache;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.MessageType;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.SendingTracker;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.attachments.AttachmentHelper;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.threads.ThreadReadTracker;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.testing.MainLooper;
import com.facebook.user.model.Name;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserFbidIdentifier;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ThreadViewTest {
  /** Ana (4) is the viewer. Bruno has read "a" up to Ana's "Hello"; "trip" is a group. */
  private static final String SEED = "{\"messaging\": {\"action_id\": 1,"
      + "\"users\": {\"4\": {\"name\": \"Ana Lima\"}, \"5\": {\"name\": \"Bruno Costa\"},"
      + "  \"6\": {\"name\": \"Carla Dias\"}, \"7\": {\"name\": \"Dora Reis\"}},"
      + "\"threads\": {"
      + "  \"a\": {\"canonical\": true, \"participants\": [\"4\", \"5\"],"
      + "    \"last_read\": {\"5\": 4000}},"
      + "  \"trip\": {\"name\": \"Trip\", \"participants\": [\"4\", \"5\", \"6\"]},"
      + "  \"d\": {\"canonical\": true, \"participants\": [\"4\", \"7\"]}},"
      + "\"messages\": {"
      + "  \"a\": [{\"id\": \"a1\", \"sender\": \"5\", \"text\": \"Hi\", \"timestamp\": 3000},"
      + "        {\"id\": \"a2\", \"sender\": \"4\", \"text\": \"Hello\", \"timestamp\": 4000},"
      + "        {\"id\": \"a3\", \"sender\": \"5\", \"text\": \"Lunch?\", \"timestamp\": 5000}],"
      + "  \"trip\": [{\"id\": \"t1\", \"sender\": \"6\", \"text\": \"Saturday\","
      + "    \"timestamp\": 2000}],"
      + "  \"d\": [{\"id\": \"d1\", \"sender\": \"7\", \"text\": \"Bye\", \"timestamp\": 1000}]}}}";

  private Application app;
  private FbInjector injector;
  private ApiServer server;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    server = ApiServer.start(SEED);
    injector = FbInjector.get(app);
    // Stored before onLogin so the login status sees user 4 as the viewer, and so every request
    // goes to this server.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").commit();
    injector.getInstance(LoginStatus.class).onLogin();
    // Overlays are allowed by default; menuOffersOnlyTheItemsThatApply turns this off to hide the
    // chat head item.
    ShadowSettings.setCanDrawOverlays(true);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private ThreadViewActivity open(Intent intent) throws Exception {
    // setClass makes any intent explicit, so callers can pass either a bare intent or an
    // ACTION_VIEW link.
    ThreadViewActivity activity = Robolectric.buildActivity(ThreadViewActivity.class,
        intent.setClass(app, ThreadViewActivity.class)).setup().get();
    // Returns once the decor view shows any visible text, which these tests take as the thread
    // having loaded.
    MainLooper.runUntil(() -> !texts(activity.getWindow().getDecorView()).isEmpty());
    return activity;
  }

  private ThreadViewActivity open(String threadId) throws Exception {
    return open(new Intent().putExtra("thread_id", threadId));
  }

  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    // isShown() also needs every ancestor to be visible, so text inside hidden views is skipped.
    if (view instanceof TextView && view.isShown()) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      // Children are walked depth first in index order, so texts come out in view-tree order.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  private static Menu menu(ThreadViewActivity activity) {
    // A fresh menu each call, filled by onCreatePanelMenu, so it reflects the activity's state at
    // that moment, such as a contact that arrived later.
    Menu menu = new RoboMenu(activity);
    activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
    return menu;
  }

  private static void click(ThreadViewActivity activity, int itemId) {
    // Fails if the activity does not handle the item. Idling afterwards lets the started
    // activities, services and dialog transactions go through.
    assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
        menu(activity).findItem(itemId)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static AlertDialog dialog(ThreadViewActivity activity, String tag) {
    // Fragment commits are asynchronous, so pending transactions must run first, or the tag lookup
    // finds nothing.
    activity.getSupportFragmentManager().executePendingTransactions();
    DialogFragment fragment =
        (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull(tag, fragment);
    return (AlertDialog) fragment.getDialog();
  }

  /** The thread as the server has it now. */
  private ThreadSummary fetch(String threadId) throws Exception {
    Bundle params = new Bundle();
    params.putString(OperationTypes.PARAM_THREAD_ID, threadId);
    // CHECK_SERVER_FOR_NEW_DATA sends the fetch to the server. get() waits up to 10 seconds and
    // throws ExecutionException if the operation failed, which the delete test relies on.
    params.putString(OperationTypes.PARAM_FETCH_TYPE,
        FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA.name());
    DefaultOperationFactory.getInstance(injector)
        .newOperation(OperationTypes.FETCH_THREAD, params).start().get(10, TimeUnit.SECONDS);
    // Reads what the fetch just stored in the resolver.
    return injector.getInstance(ThreadSummaryResolver.class).getThreadSummary(threadId);
  }

  private static List<String> participantIds(ThreadSummary thread) {
    List<String> ids = new ArrayList<>();
    for (ThreadParticipant participant : thread.getParticipants()) {
      ids.add(participant.getUserKey().getId());
    }
    return ids;
  }

  @Test
  public void threadShowsItsMessagesWithTheReadReceipt() throws Exception {
    // Skips the first text found on screen before comparing.
    List<String> texts = texts(open("a").getWindow().getDecorView());
    // Oldest first; Bruno's two messages are apart, so each names him; he has seen "Hello".
    assertEquals(List.of("Bruno Costa", "Hi", "Ana Lima", "Hello", "Seen by Bruno",
        "Bruno Costa", "Lunch?"), texts.subList(1, texts.size()));

    // The thread link of notifications opens the thread too.
    Intent link =
        new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/thread/thread?id=trip"));
    // The manifest routes the thread link to ThreadViewActivity, and the id query parameter picks
    // the thread: trip's text shows, not a's.
    assertEquals(ThreadViewActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    texts = texts(open(link).getWindow().getDecorView());
    assertTrue(texts.contains("Saturday"));
    assertFalse(texts.contains("Hi"));
  }

  @Test
  public void aPersonsSpecShowsTheCanonicalThreadWithThatPerson() throws Exception {
    // The thread list has loaded Bruno's one-to-one thread "a" and the group "trip".
    fetch("a");
    fetch("trip");
    ThreadReadTracker readTracker = ThreadReadTracker.getInstance(injector);
    // Cleared so the count below reflects only the thread opened in this test.
    readTracker.clearAll();
    // A spec naming only a recipient makes the screen find the canonical thread with user 5 among
    // the cached threads, here "a".
    ThreadViewActivity activity = open(new Intent().putExtra("thread_view_spec",
        ThreadViewSpec.forRecipient(new RecipientInfo(new UserFbidIdentifier("5"),
            new Name("Bruno", "Costa", "Bruno Costa")))));
    MainLooper.runUntil(() -> texts(activity.getWindow().getDecorView()).contains("Lunch?"));
    assertTrue(texts(activity.getWindow().getDecorView()).contains("Seen by Bruno"));
    // Opening the found thread registered it with the read tracker.
    assertEquals(1, readTracker.getThreadCount());

    // Carla shares only the group with Ana: her screen stays empty and tracks no thread.
    ThreadViewActivity empty = Robolectric.buildActivity(ThreadViewActivity.class,
        new Intent(app, ThreadViewActivity.class).putExtra("thread_view_spec",
            ThreadViewSpec.forRecipient(new RecipientInfo(new UserFbidIdentifier("6"),
                new Name("Carla", "Dias", "Carla Dias"))))).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(), texts(empty.getWindow().getDecorView()));
    // Still 1: no thread was found, so none was tracked.
    assertEquals(1, readTracker.getThreadCount());
  }

  @Test
  public void menuOffersOnlyTheItemsThatApply() throws Exception {
    // A one-to-one thread cannot be managed; the app's own view needs no "full view".
    Menu menu = menu(open("a"));
    // Group-only items are absent for thread a. Timeline also needs a cached contact, as the
    // contact test shows.
    for (int id : new int[] {R.id.view_people, R.id.add_people, R.id.name_thread,
        R.id.set_photo, R.id.leave_conversation, R.id.open_full_view, R.id.timeline}) {
      assertNull(menu.findItem(id));
    }
    assertNotNull(menu.findItem(R.id.notifications));
    assertNotNull(menu.findItem(R.id.open_chat_head));
    assertNotNull(menu.findItem(R.id.delete));

    // A group can be managed; without the right to draw over other apps there are no chat heads.
    ShadowSettings.setCanDrawOverlays(false);
    menu = menu(open("trip"));
    for (int id : new int[] {R.id.view_people, R.id.add_people, R.id.name_thread,
        R.id.set_photo, R.id.leave_conversation, R.id.notifications, R.id.delete}) {
      assertNotNull(menu.findItem(id));
    }
    assertNull(menu.findItem(R.id.open_chat_head));
  }

  @Test
  public void menuItemsOpenTheirScreensAndDialogs() throws Exception {
    ThreadViewActivity activity = open("trip");

    click(activity, R.id.notifications);
    Intent started = shadowOf(app).getNextStartedActivity();
    // The notification item opens the preference activity, checked by class name.
    assertEquals("com.facebook.orca.prefs.OrcaNotificationPreferenceActivity",
        started.getComponent().getClassName());

    click(activity, R.id.add_people);
    started = shadowOf(app).getNextStartedActivity();
    assertEquals(AddMembersActivity.class.getName(), started.getComponent().getClassName());
    // The thread id travels as an extra so the add screen knows which thread to extend.
    assertEquals("trip", started.getStringExtra("thread_id"));

    // The chat head pops up with the thread's newest message.
    click(activity, R.id.open_chat_head);
    // The chat head is driven by a started service command, not by an activity.
    Intent command = shadowOf(app).getNextStartedService();
    assertEquals(ChatHeadsClient.ACTION_MESSAGE_UPDATE, command.getAction());
    ChatHeadMessageNotification notification =
        command.getParcelableExtra(ChatHeadsClient.EXTRA_NOTIFICATION);
    assertEquals("Saturday", notification.getMessage().getText());
    assertTrue(notification.shouldAdd());

    click(activity, R.id.view_people);
    // The people dialog lists every participant, including the viewer.
    assertTrue(texts(dialog(activity, "threadPeopleDialog").getListView())
        .containsAll(List.of("Ana Lima", "Bruno Costa", "Carla Dias")));

    click(activity, R.id.name_thread);
    // The name dialog opens prefilled with the current name.
    assertEquals("Trip", ((EditText) dialog(activity, "threadNameDialog")
        .findViewById(R.id.thread_name_edit_text_field)).getText().toString());
  }

  @Test
  public void theOtherPersonsContactAddsTimelineAndCallItems() throws Exception {
    // A friend contact for user 5, the other person in thread a, with one phone number stored in a
    // display form and a dialling form.
    injector.getInstance(ContactCache.class).put(new Contact(null, "5",
        new Name("Bruno", "Costa", "Bruno Costa"),
        ImmutableList.of(
            new ContactPhone("(650) 555-0105", "+16505550105")),
        FriendshipStatus.ARE_FRIENDS, null, ImmutableList.of()));
    ThreadViewActivity activity = open("a");
    // The timeline item can show up only on a later menu build, so the menu is rebuilt until it
    // does.
    MainLooper.runUntil(() -> menu(activity).findItem(R.id.timeline) != null);

    click(activity, R.id.timeline);
    // Timeline opens the profile URI built from the other person's user id.
    assertEquals(Uri.parse("fb://profile/5"), shadowOf(app).getNextStartedActivity().getData());
    MenuItem call = menu(activity).findItem(R.id.menu_item_call_number);
    assertEquals("(650) 555-0105", call.getTitle());
    // The call item is titled with the display form, but it dials the stored dialling form.
    assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, call));
    Intent dial = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals(Uri.parse("tel:+16505550105"), dial.getData());
  }

  @Test
  public void leavingTakesTheViewerOutAndClosesTheThread() throws Exception {
    ThreadViewActivity activity = open("trip");
    click(activity, R.id.leave_conversation);
    // Confirming starts the leave, and the activity finishes afterwards.
    dialog(activity, "leaveConversationDialog").getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    MainLooper.runUntil(activity::isFinishing);
    // The server's participant list for trip no longer contains user 4.
    assertEquals(List.of("5", "6"), participantIds(fetch("trip")));
  }

  @Test
  public void deletingRemovesTheThreadAndClosesIt() throws Exception {
    ThreadViewActivity activity = open("d");
    click(activity, R.id.delete);
    dialog(activity, "deleteThreadDialog").getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    MainLooper.runUntil(activity::isFinishing);
    // The local resolver has dropped thread d.
    assertNull(injector.getInstance(ThreadSummaryResolver.class).getThreadSummary("d"));
    try {
      // A server fetch of the deleted thread must fail with ExecutionException; if it returns, the
      // test fails.
      fetch("d");
      throw new AssertionError("the server still has the thread");
    } catch (ExecutionException expected) {
      // The server no longer knows the thread.
    }
  }

  @Test
  public void addMembersAddsTheCheckedPeople() throws Exception {
    // Dora is known from her thread with Ana; she is the one who can join the trip.
    fetch("d");
    fetch("trip");
    // The candidates are known people who are not in the thread. Users 4, 5 and 6 already are,
    // which leaves user 7 from thread d.
    AddMembersActivity activity = Robolectric.buildActivity(AddMembersActivity.class,
        new Intent(app, AddMembersActivity.class).putExtra("thread_id", "trip")).setup().get();
    ListView candidates = (ListView) activity.findViewById(R.id.add_members_list);
    assertEquals(1, candidates.getCount());
    assertEquals("Dora Reis", candidates.getItemAtPosition(0));
    candidates.setItemChecked(0, true);
    // Adds the checked candidates on the server, then finishes.
    activity.findViewById(R.id.add_members_button).performClick();
    MainLooper.runUntil(activity::isFinishing);
    assertEquals(List.of("4", "5", "6", "7"), participantIds(fetch("trip")));
  }

  @Test
  public void nameDialogRenamesRemovesTheNameAndRefusesABlankOne() throws Exception {
    ThreadViewActivity activity = open("trip");
    click(activity, R.id.name_thread);
    AlertDialog dialog = dialog(activity, "threadNameDialog");
    ((EditText) dialog.findViewById(R.id.thread_name_edit_text_field)).setText("  ");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.thread_name_dialog_blank_error),
        shadowOf(error).getMessage().toString());

    ((EditText) dialog.findViewById(R.id.thread_name_edit_text_field)).setText(" Beach ");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The dialog fragment goes away once the rename is done.
    MainLooper.runUntil(() -> activity.getSupportFragmentManager()
        .findFragmentByTag("threadNameDialog") == null);
    assertEquals("Beach", fetch("trip").getName());

    click(activity, R.id.name_thread);
    // The neutral button removes the name, and the server then reports none.
    dialog(activity, "threadNameDialog").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    MainLooper.runUntil(() -> activity.getSupportFragmentManager()
        .findFragmentByTag("threadNameDialog") == null);
    assertNull(fetch("trip").getName());
  }

  /**
   * Fixed participants for rows(); user 4 is also the viewer key given to ReceiptRowMapper.
   */
  private static final ParticipantInfo ANA =
      new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, "4"), "Ana Lima");
  private static final ParticipantInfo BRUNO =
      new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, "5"), "Bruno Costa");

  private static Message message(String id, ParticipantInfo sender, long time, MessageType type) {
    // The text mirrors the id, and every message belongs to thread "a".
    return Message.newBuilder().setId(id).setThreadId("a").setSender(sender).setText(id)
        .setTimestampMs(time).setMessageType(type).build();
  }

  /** Each row as "message id", "+" for a run-on message, "@" for a shown time, or the receipt. */
  private static List<String> rows(boolean neue, long brunoReadAt, List<Message> messages,
      Set<String> senderIds) {
    // The viewer's read time is 0, so user 5's read time is the only source of receipts.
    ThreadSummary thread = ThreadSummary.newBuilder().setThreadKey(ThreadKey.forThread("a"))
        .setParticipants(List.of(new ThreadParticipant(ANA, 0),
            new ThreadParticipant(BRUNO, brunoReadAt))).build();
    // ReceiptRowMapper treats user 4 as the viewer, and the neue supplier picks which of the two
    // looks the factory builds.
    ThreadViewItemFactory factory = new ThreadViewItemFactory(
        new ReceiptRowMapper(() -> ANA.getUserKey()), new SendingTracker(),
        new AttachmentHelper(), () -> neue);
    List<String> rows = new ArrayList<>();
    // The sender id set goes straight to the factory. The rules test shows that a sent message
    // gets SENT when its sender's id is in the set, and PENDING otherwise.
    for (ThreadViewItem item : factory.buildRows(messages, thread, senderIds, true, null)) {
      if (item instanceof ThreadViewMessageRow) {
        ThreadViewMessageRow row = (ThreadViewMessageRow) item;
        // Time marker first, then the run marker, then the id, so "@+x" would mean a grouped
        // message that still shows its time.
        rows.add((row.showTime ? "@" : "") + (row.groupPosition.groupedWithPrevious ? "+" : "")
            + row.message.getId());
      } else if (item instanceof RowReceiptItem) {
        RowReceiptItem receipt = (RowReceiptItem) item;
        // The receipt kind, followed by the first participant's name when the receipt names
        // anyone.
        rows.add(receipt.kind + (receipt.participants.isEmpty() ? ""
            : " " + receipt.participants.get(0).getParticipantInfo().getName()));
      } else {
        // Other rows, such as the closing TAIL row, appear under their row source name.
        rows.add(item.getRowSource().name());
      }
    }
    return rows;
  }

  @Test
  public void rowsFollowTheRunReceiptAndTimeRules() {
    // A run of Ana's: a receipt on its first message is dropped in the neue look, shown on its
    // last; a pause of over fifteen minutes shows the time and starts a new run.
    List<Message> messages = List.of(
        message("hi", BRUNO, 1000, MessageType.REGULAR),
        message("hello", ANA, 2000, MessageType.REGULAR),
        message("there", ANA, 3000, MessageType.REGULAR),
        message("later", ANA, 3000 + 16 * 60 * 1000, MessageType.REGULAR));
    // hi shows the time as the first row. hello starts a new run because the sender changes, and
    // there joins it 1000 ms later. later comes 16 minutes on, past the 15-minute limit, so it
    // shows the time and is not grouped. A read time of 2000 puts the receipt on hello, which the
    // neue look drops.
    assertEquals(List.of("@hi", "hello", "+there", "@later", "TAIL"),
        rows(true, 2000, messages, Set.of()));
    // A read time of 3000 reaches there, the last message of the run, so the receipt follows it.
    assertEquals(List.of("@hi", "hello", "+there", "READ Bruno Costa", "@later", "TAIL"),
        rows(true, 3000, messages, Set.of()));
    // The classic look keeps the receipt right after hello, even in the middle of a run.
    assertEquals(List.of("@hi", "hello", "READ Bruno Costa", "+there", "@later", "TAIL"),
        rows(false, 2000, messages, Set.of()));

    // In the classic look the newest message this device sends gets its state as a receipt.
    Message sent = message("sent", ANA, 5000, MessageType.SEND);
    assertEquals(List.of("@sent", "SENT", "TAIL"), rows(false, 0, List.of(sent), Set.of("4")));
    assertEquals(List.of("@sent", "PENDING", "TAIL"), rows(false, 0, List.of(sent), Set.of()));
    // With an empty sender id set, a failed send is shown as a FAILED receipt.
    assertEquals(List.of("@failed", "FAILED", "TAIL"), rows(false, 0,
        List.of(message("failed", ANA, 5000, MessageType.FAILED_SEND)), Set.of()));
    // An empty message list gives no rows at all, not even TAIL.
    assertEquals(List.of(), rows(false, 0, List.of(), Set.of()));
  }
}
