/*
 * Runs chat heads end to end under Robolectric. Notifications are dispatched from a background
 * thread, the app then starts the chat heads service, and the test replays each started-service
 * intent into one service instance. Heads, the message bubble and the thread popup are found as
 * views in the shadow window manager. Other tests check when chat heads are enabled, that the view
 * controller keeps a single overlay, and how spring positioners move a recording widget. setUp
 * allows overlays, starts the server, builds the injector with an empty extra module and logs a
 * user in; tearDown stops push only if a test started it.
 */
package com.facebook.orca.chatheads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.chatheads.ipc.ChatHeadsIpc;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;
import com.facebook.orca.chatheads.service.ChatHeadService;
import com.facebook.orca.chatheads.view.ChatHeadEventListener;
import com.facebook.orca.chatheads.view.ChatHeadPositioner;
import com.facebook.orca.chatheads.view.ChatHeadsViewController;
import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.facebook.orca.chatheads.view.popup.PopupContentView;
import com.facebook.orca.notify.NewMessageNotification;
import com.facebook.orca.notify.NotificationDispatcher;
import com.facebook.orca.notify.ReadThreadNotification;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.push.PushStandIn;
import com.facebook.testing.AppInjector;
import com.facebook.testing.MainLooper;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.widget.ChatHeadWidget;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadsTest {
  private Application app;
  private FbInjector injector;
  private ApiServer server;
  private PushStandIn push;
  private ServiceController<ChatHeadService> host;
  /**
   * Grows across commands, so every startCommand gets a new id, as Android hands out.
   */
  private int startId;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Drawing over other apps is allowed by default; one test turns it off and back on.
    ShadowSettings.setCanDrawOverlays(true);
    server = ApiServer.start("{}");
    // The module binds nothing extra, so the injector has only the app's own bindings.
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "1").commit();
    injector.getInstance(LoginStatus.class).onLogin();
  }

  @After
  public void tearDown() {
    if (push != null) {
      push.stop();
    }
    server.stop();
  }

  private static Message message(String threadId, String sender, String text) {
    // The id comes from the text's hash, so distinct texts in a thread give distinct messages
    // while the same text repeats the id; every message gets timestamp 1000 and the same sender
    // user.
    return Message.newBuilder().setId("m" + text.hashCode()).setThreadId(threadId)
        .setThreadKey(ThreadKey.forThread(threadId)).setText(text).setTimestampMs(1000)
        .setSender(new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, "2"), sender))
        .build();
  }

  /** Hands the event to the handler set off the UI thread, as push does. */
  private void dispatch(Runnable event) throws Exception {
    // Runs the event on its own thread; runUntil keeps the main looper turning while waiting, so
    // work the event posts to the main thread also runs.
    Thread thread = new Thread(event);
    thread.start();
    MainLooper.runUntil(() -> !thread.isAlive());
  }

  private void pushed(String threadId, String sender, String text) throws Exception {
    dispatch(() -> injector.getInstance(NotificationDispatcher.class)
        .newMessage(new NewMessageNotification(message(threadId, sender, text), true)));
  }

  /** Starts the chat heads service with each command the app sent it, as Android does. */
  private void deliverCommands() {
    Intent command;
    // Drains the queue of started services, and each intent must target the chat heads service.
    while ((command = shadowOf(app).getNextStartedService()) != null) {
      assertEquals(ChatHeadService.class.getName(), command.getComponent().getClassName());
      if (host == null) {
        // The service is created once and reused, so every command reaches the same instance, as
        // with a running service.
        host = Robolectric.buildService(ChatHeadService.class).create();
      }
      host.withIntent(command).startCommand(0, ++startId);
    }
    // Five seconds of main-looper time let animations and delayed posts finish before the windows
    // are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  private List<View> windows() {
    WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    // The shadow window manager lists the views added to it, which are the overlay windows.
    return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
  }

  private List<ChatHead> heads() {
    List<ChatHead> heads = new ArrayList<>();
    for (View window : windows()) {
      if (window instanceof ChatHead) {
        heads.add((ChatHead) window);
      }
    }
    return heads;
  }

  private ChatHead head(String threadId) {
    for (ChatHead head : heads()) {
      // Matches by the thread id of the head's spec; null means no head for that thread.
      if (head.getThreadViewSpec().getThreadId().equals(threadId)) {
        return head;
      }
    }
    return null;
  }

  private <T extends View> T window(Class<T> type) {
    for (View window : windows()) {
      // The exact class comparison keeps window(TextView.class) from returning a view whose class
      // is a TextView subclass.
      if (window.getClass() == type) {
        return type.cast(window);
      }
    }
    return null;
  }

  private static WindowManager.LayoutParams params(View window) {
    return (WindowManager.LayoutParams) window.getLayoutParams();
  }

  private boolean chatHeadsActive() throws Exception {
    // Blocks on the IPC future until the answer arrives.
    return ChatHeadsIpc.getInstance(injector).checkChatHeadsActive().get();
  }

  @Test
  public void chatHeadsAreOnWhereTheAppMayDrawOverOthersUnlessTurnedOff() {
    assertTrue(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));
    ShadowSettings.setCanDrawOverlays(false);
    // Without permission to draw over other apps, chat heads are off.
    assertFalse(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));
    ShadowSettings.setCanDrawOverlays(true);
    injector.getInstance(FbSharedPreferences.class).edit()
        .putBoolean(OrcaPrefKeys.CHAT_HEADS_ENABLED, false).commit();
    // With permission back, the pref alone can still turn them off.
    assertFalse(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));
  }

  @Test
  public void aNewMessageShowsAHeadThatOpensItsThreadAndTheNextUpdatesIt() throws Exception {
    // No service or heads exist before the first message.
    assertFalse(chatHeadsActive());
    pushed("t1", "Bea Souza", "oi");
    deliverCommands();
    ChatHead head = head("t1");
    // The head shows the sender's initials, sits at x 0, fully opaque, and bold while unseen.
    assertEquals("BS", head.getText().toString());
    assertEquals("docked at the left", 0, params(head).x);
    assertEquals(1f, params(head).alpha, 0.01);
    assertEquals("unseen", Typeface.BOLD, head.getTypeface().getStyle());
    TextView bubble = window(TextView.class);
    assertEquals("oi", bubble.getText().toString());
    assertTrue(chatHeadsActive());

    push = PushStandIn.start(injector);
    server.push("{\"type\": \"message\", \"message\": {\"id\": \"m2\", \"thread_id\": \"t1\","
        + " \"text\": \"tudo bem?\", \"timestamp\": 2000, \"sender\": {\"id\": \"2\","
        + " \"name\": \"Bea Souza\", \"pic_square\": [{\"size\": 50, \"url\": \"http://"
        + server.getHostAndPort() + "/2/picture\"}]}}}");
    // The pushed message is handled in the background; a queued service start shows the app sent a
    // new command.
    MainLooper.runUntil(() -> shadowOf(app).peekNextStartedService() != null);
    deliverCommands();
    // A second message in the same thread updates its head and bubble instead of adding a head.
    assertEquals("one head a thread", 1, heads().size());
    assertEquals("tudo bem?", head.getMessage().getText());
    assertEquals("tudo bem?", bubble.getText().toString());

    head.performClick();
    // Clicking opens the thread popup, removes the bubble, shows the head as seen and records the
    // thread as open in the peer state.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    PopupContentView popup = window(PopupContentView.class);
    assertEquals("t1", popup.getThreadViewSpec().getThreadId());
    assertEquals("Bea Souza\ntudo bem?", popup.getText().toString());
    assertNull("no bubble over the open thread", window(TextView.class));
    assertEquals("seen", Typeface.NORMAL, head.getTypeface().getStyle());
    StatefulPeerManager peer = injector.getAnnotatedInstance(
        StatefulPeerManager.class, MessageNotificationPeer.class);
    assertEquals(Boolean.TRUE, peer.getValue(MessageNotificationPeerKeys.chatHeadThreadKey("t1")));

    // A second click collapses the popup and clears the open-thread value.
    head.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull("collapsed", window(PopupContentView.class));
    assertNull(peer.getValue(MessageNotificationPeerKeys.chatHeadThreadKey("t1")));
  }

  @Test
  public void headsKeepTheirOrderAndGoWhenReadElsewhereOrDismissed() throws Exception {
    pushed("t1", "Bea Souza", "um");
    pushed("t2", "Caio Lima", "dois");
    pushed("t3", "Davi Reis", "três");
    deliverCommands();
    assertEquals(3, heads().size());
    // A new message for t1 brings its head to the front without adding a fourth head.
    pushed("t1", "Bea Souza", "de novo");
    deliverCommands();
    assertEquals(3, heads().size());

    // Clicking any head expands to the front head's thread, not the one clicked.
    head("t2").performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals("the front head's thread opens; t1 came to the front, then t3, t2", "t1",
        window(PopupContentView.class).getThreadViewSpec().getThreadId());
    int width = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    // When expanded the heads stand in a row from the right, front first, and the front head stays
    // inside the screen width.
    assertTrue(params(head("t1")).x > params(head("t3")).x);
    assertTrue(params(head("t3")).x > params(head("t2")).x);
    assertTrue(params(head("t1")).x < width);

    // A thread read elsewhere removes its head; as it was the open one, the popup moves to a new
    // empty thread.
    dispatch(() -> injector.getInstance(NotificationDispatcher.class)
        .threadRead(new ReadThreadNotification(ImmutableList.of("t1"))));
    deliverCommands();
    assertNull(head("t1"));
    assertEquals(2, heads().size());
    assertSame("the open thread went: a new one is started", ThreadViewSpec.EMPTY,
        window(PopupContentView.class).getThreadViewSpec());

    // Dismissing all removes every window, reports chat heads inactive and makes the service stop
    // itself.
    dispatch(() -> injector.getInstance(NotificationDispatcher.class).dismissAll());
    deliverCommands();
    assertTrue(windows().isEmpty());
    assertFalse(chatHeadsActive());
    assertTrue("the host stops", shadowOf(host.get()).isStoppedBySelf());
  }

  @Test
  public void viewControllerShowsAndHidesOneOverlay() {
    // The controller is built straight from the injector, with no service involved.
    ChatHeadsViewController controller = ChatHeadsViewController.create(injector);
    int[] clicks = new int[1];
    controller.setListener(new ChatHeadEventListener() {
      @Override
      public void onChatHeadClicked() {
        clicks[0]++;
      }
    });
    controller.show();
    assertEquals(1, windows().size());
    windows().get(0).performClick();
    assertEquals(1, clicks[0]);
    try {
      // A second show before hide throws IllegalArgumentException and adds no window.
      controller.show();
      fail("a second show without hide");
    } catch (IllegalArgumentException expected) {
      assertEquals(1, windows().size());
    }
    controller.hide();
    assertTrue(windows().isEmpty());
    // A second hide does nothing; after a new show the old listener no longer gets clicks.
    controller.hide();
    controller.show();
    windows().get(0).performClick();
    assertEquals("hide dropped the listener", 1, clicks[0]);
  }

  /**
   * Records every x it is given, so the test can look for overshoot along the path, not just the
   * end value.
   */
  private static final class Widget implements ChatHeadWidget {
    final List<Float> xs = new ArrayList<>();
    float x;
    float y;

    @Override
    public void setX(float x) {
      this.x = x;
      xs.add(x);
    }

    @Override
    public void setY(float y) {
      this.y = y;
    }
  }

  @Test
  public void positionersSettleOnTheirSpringsAndFollowersFollow() throws Exception {
    Widget leaderWidget = new Widget();
    Widget followerWidget = new Widget();
    ChatHeadPositioner leader = new ChatHeadPositioner(app, leaderWidget);
    ChatHeadPositioner follower = new ChatHeadPositioner(app, followerWidget);
    int[] settled = new int[1];
    leader.setSettleListener(() -> settled[0]++);

    // The future completes only once the spring settles, so it is still pending straight after the
    // call.
    ListenableFuture<Void> move = leader.moveTo(100, 200);
    assertFalse(move.isDone());
    assertFalse(leader.isAtRest());
    // The follower chains to the leader with an offset of 0 in x and 10 in y, so it ends at 100,
    // 210.
    ListenableFuture<Void> chained = follower.chainTo(leader, 0, 10);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(move.isDone());
    assertTrue(leader.isAtRest());
    assertEquals(1, settled[0]);
    assertEquals(100, leaderWidget.x, 0);
    assertEquals(200, leaderWidget.y, 0);
    // Largest amount any recorded x passed the target of 100.
    float overshoot = 0;
    for (float x : leaderWidget.xs) {
      overshoot = Math.max(overshoot, x - 100);
    }
    assertTrue("a free move swings past its end", overshoot > 1);
    assertEquals(100, followerWidget.x, 0.5);
    assertEquals(210, followerWidget.y, 0.5);
    // A chained positioner keeps following, so its future never completes.
    assertFalse("a follower never settles", chained.isDone());

    // A move to the current position is done at once.
    assertTrue("already there", leader.moveTo(100, 200).isDone());
    // setPosition jumps straight to the spot, with no animation.
    leader.setPosition(0, 0);
    assertEquals(0, leaderWidget.x, 0);
    leaderWidget.xs.clear();
    // Unlike a free move, this settle must never pass the target: every recorded x stays at or
    // below 300.
    ListenableFuture<Void> settle = leader.moveToAndSettle(300, 0, 2000, 0);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(settle.isDone());
    for (float x : leaderWidget.xs) {
      assertTrue("settling stops at the end", x <= 300);
    }
    assertEquals(300, leaderWidget.x, 0);
  }
}
