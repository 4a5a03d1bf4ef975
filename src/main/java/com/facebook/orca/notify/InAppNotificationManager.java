/*
 * Shows an in-app banner for new messages over the current screen's title bar. A worker thread
 * calls handleNewMessage or tryShowForThread. These check the settings flag and chat-head state
 * off the UI thread, then block on a task submitted to the UI executor that runs canShowForThread
 * and, when showing, showNotification. The banner view, its auto-dismiss runnable, the queued
 * notification and the animating flag are shared with the small listener and runnable classes and
 * are touched on the UI thread. ActivityLifecycleListener sets and clears activity, and
 * canShowForThread refuses whenever no activity is set.
 */
package com.facebook.orca.notify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.facebook.IdRes;
import com.facebook.analytics.logging.InteractionLogger;
import com.facebook.base.activity.ActivityViewFinder;
import com.facebook.common.async.CancellableRunnable;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.views.ViewUtil;
import com.facebook.config.app.AppConfig;
import com.facebook.config.app.AppType;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.PeerNotificationEvents;
import com.facebook.orca.annotations.IsInAppNotificationsEnabled;
import com.facebook.orca.confirmation.ConfirmableActivity;
import com.facebook.orca.emoji.EmojiRenderer;
import com.facebook.orca.text.MessageTextHelper;
import com.facebook.orca.threadlist.ForThreadListActivity;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.widget.OverlayLayout;
import com.facebook.widget.OverlayLayoutParams;
import com.facebook.chatheads.ipc.ChatHeadsIpc;
import com.facebook.common.perf.PerfLogger;
import com.google.common.base.Objects;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Provider;

public class InAppNotificationManager extends NotificationHandlerBase {
  /**
   * The title bar id is used twice: to find the overlay host in findOverlayLayout and to anchor
   * the banner's layout params.
   */
  private static final int overlayViewId = IdRes.titlebar;

  private final AppConfig appConfig;
  private final Provider<ComponentName> threadListComponentProvider;
  private final Provider<Boolean> isInAppNotificationsEnabled;
  private final Provider<EmojiRenderer> emojiProvider;
  private final MessageTextHelper messageTextHelper;
  private final PerfLogger perfLogger;
  private final ActivityLifecycleListener activityListener;
  private final StatefulPeerManager peerNotifier;
  private final ChatHeadsIpc chatHeadsIpc;
  private final ThreadExecutor threadAssert;

  /**
   * Package-visible so AnimationEndListener can hand a queued notification back to a worker
   * thread.
   */
  final ExecutorService defaultExecutor;
  private final ExecutorService uiThreadExecutor;

  /**
   * Set when an activity starts and cleared only when that same activity stops; null means there
   * is no screen to attach a banner to.
   */
  @GuardedBy("UI thread and only read on worker thread")
  volatile Activity activity;

  /**
   * The attached banner, or null; animateOut and the activity stop path reset it to null.
   */
  @GuardedBy("UI thread")
  InAppNotificationView currentView;

  /**
   * Auto-dismiss scheduled by showNotification; clearNotification cancels it and sets it to null.
   */
  @GuardedBy("UI thread")
  private CancellableRunnable dismissRunnable;

  /**
   * Holds just the latest notification that arrived during an animation; a newer arrival
   * overwrites an older one.
   */
  @GuardedBy("UI thread")
  NewMessageNotification pendingNotification;

  /**
   * Set on start and cleared on end by AnimationEndListener for the slide-in, slide-out and fade
   * animations.
   */
  @GuardedBy("UI thread")
  boolean isAnimating;

  @Inject
  public InAppNotificationManager(
      @IsInAppNotificationsEnabled Provider<Boolean> isInAppNotificationsEnabled,
      AppConfig appConfig,
      Provider<EmojiRenderer> emojiProvider,
      MessageTextHelper messageTextHelper,
      @DefaultExecutorService ExecutorService defaultExecutor,
      @ForUiThread ExecutorService uiThreadExecutor,
      PerfLogger perfLogger,
      @MessageNotificationPeer StatefulPeerManager peerNotifier,
      @ForThreadListActivity Provider<ComponentName> threadListComponentProvider,
      ChatHeadsIpc chatHeadsIpc,
      ThreadExecutor threadAssert) {
    this.isInAppNotificationsEnabled = isInAppNotificationsEnabled;
    this.appConfig = appConfig;
    this.emojiProvider = emojiProvider;
    this.messageTextHelper = messageTextHelper;
    this.defaultExecutor = defaultExecutor;
    this.uiThreadExecutor = uiThreadExecutor;
    this.perfLogger = perfLogger;
    this.peerNotifier = peerNotifier;
    this.threadListComponentProvider = threadListComponentProvider;
    this.chatHeadsIpc = chatHeadsIpc;

    // The listener keeps a back-reference to this manager so lifecycle callbacks can update
    // activity and currentView directly.
    this.activityListener = new ActivityLifecycleListener(this);
    this.threadAssert = threadAssert;
  }

  /**
   * Precondition: activity is non-null, since the view's context and the display width both come
   * from it.
   */
  private InAppNotificationView createNotificationView(OverlayLayout overlayLayout) {
    InAppNotificationView view =
        new InAppNotificationView(activity, emojiProvider.get(), messageTextHelper);
    OverlayLayoutParams layoutParams = new OverlayLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.anchorId = overlayViewId;
    layoutParams.fillWidth = true;
    layoutParams.gravity = 68;
    view.setLayoutParams(layoutParams);
    overlayLayout.addView(view);

    // Measure at full screen width to know how far to slide the view in
    int widthSpec =
        MeasureSpec.makeMeasureSpec(
            activity.getWindowManager().getDefaultDisplay().getWidth(),
            MeasureSpec.EXACTLY);
    // An UNSPECIFIED height lets the view report its natural height for the exact screen width.
    int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);

    // Now we view.measure the view, lets animate the view to the screen
    TranslateAnimation animation =
      new TranslateAnimation(0, 0, -view.getMeasuredHeight(), 0);
    // The translation starts shifted up by the view's own height; for example, a 120 px tall
    // banner moves from y = -120 to 0 over 600 ms.
    animation.setDuration(600);
    animation.setFillAfter(false);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    // The listener raises isAnimating, so a notification arriving during the slide-in is queued
    // instead of shown.
    animation.setAnimationListener(new AnimationEndListener(this));
    view.startAnimation(animation);
    view.setOnDismissListener(new DismissClickListener(this));
    view.setOnClickListener(new ReplyClickListener(this));

    return view;
  }

  /**
   * Static so RemoveViewRunnable can call it; a view with no parent, or with a parent that is not
   * a ViewGroup, is left as it is.
   */
  static void removeFromParent(View view) {
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof ViewGroup) {
      ((ViewGroup) viewParent).removeView(view);
    }
  }

  /**
   * Returns at once when no banner is showing. NONE starts no animation, so isAnimating is not
   * changed and the view is just detached.
   */
  void animateOut(DismissAnimation dismissAnimation) {
    if (currentView == null) {
      return;
    }

    if (dismissAnimation == DismissAnimation.SLIDE_OUT) {
      TranslateAnimation slideOutAnimation =
          new TranslateAnimation(0, 0, 0, -currentView.getMeasuredHeight());
      slideOutAnimation.setDuration(600);
      slideOutAnimation.setFillAfter(false);
      slideOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      slideOutAnimation.setAnimationListener(new AnimationEndListener(this));
      currentView.startAnimation(slideOutAnimation);
    } else if (dismissAnimation == DismissAnimation.FADE_OUT) {
      AlphaAnimation fadeAnimation =
          new AlphaAnimation(1, 0);
      fadeAnimation.setDuration(400);
      fadeAnimation.setFillAfter(false);
      fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      fadeAnimation.setAnimationListener(new AnimationEndListener(this));
      currentView.startAnimation(fadeAnimation);
    }

    // Whichever animation was chosen, the view is detached and the field cleared right after the
    // animation is started.
    removeFromParent(currentView);
    currentView = null;
  }

  /**
   * Must run on the UI thread. ShowNotificationTask reaches this only after canShowForThread
   * returned true, and that check includes finding an overlay layout.
   */
  void showNotification(NewMessageNotification newMessage) {
    threadAssert.assertOnUiThread();

    // While an animation runs, the message is only stored; AnimationEndListener resubmits it when
    // the animation ends.
    if (isAnimating) {
      pendingNotification = newMessage;
      return;
    }

    OverlayLayout overlayLayout = findOverlayLayout();
    // An existing banner is reused: its text is swapped and the old auto-dismiss is cancelled, so
    // the 5000 ms countdown restarts from this message.
    if (currentView == null) {
      currentView = createNotificationView(overlayLayout);
      currentView.setMessage(newMessage.getMessage());
    } else {
      currentView.setMessage(newMessage.getMessage());
      dismissRunnable.cancel();
    }

    // The CancellableRunnable wrapper lets a later message or clearNotification stop the slide-out
    // after it is posted; for example, messages at 0 s and 3 s make the banner slide out at 8 s.
    dismissRunnable =
      new CancellableRunnable(new SlideOutRunnable(this));
    currentView.postDelayed(dismissRunnable, 5000);
  }

  /**
   * Runs off the UI thread because it blocks on the chat-heads future. When chat heads are active,
   * banners are allowed only if the peer state holds Boolean.TRUE for CAN_SHOW_PEER_NOTIFICATIONS;
   * a missing or false value blocks them.
   */
  private boolean isNotificationAllowed() {
    threadAssert.assertNotOnUiThread();
    ListenableFuture<Boolean> f = chatHeadsIpc.checkChatHeadsActive();
    boolean chatHeadsIsActive = false;
    try {
      chatHeadsIsActive = (Boolean) f.get();
    } catch (InterruptedException | ExecutionException e) {
      // A failed lookup counts as chat heads not being active
    }
    if (chatHeadsIsActive) {
       return Boolean.TRUE
           .equals(peerNotifier.getValue(PeerNotificationEvents.CAN_SHOW_PEER_NOTIFICATIONS));
    } else {
      return true;
    }
  }

  /**
   * Returns null when the activity has no title bar view, or when no OverlayLayout is found from
   * it.
   */
  private OverlayLayout findOverlayLayout() {
    View view = ActivityViewFinder.findContentView(activity);
    ViewGroup decorViewGroup = (ViewGroup) view;

    // Find the titlebar that hosts the overlay
    View overlayTargetView = decorViewGroup.findViewById(overlayViewId);
    if (overlayTargetView == null) {
      // We are not showing the titlebar
      return null;
    }

    return (OverlayLayout) ViewUtil.findViewOfType(overlayTargetView, OverlayLayout.class).orNull();
  }

  /**
   * Checks in order that an activity is set, that the thread is not reported visible, and that an
   * overlay layout exists; the first failing check returns false.
   */
  final boolean canShowForThread(String threadKeyString) {
    threadAssert.assertOnUiThread();

    // We are not in the app
    if (activity == null) {
      return false;
    }

    // Same thread we are looking at
    if (isThreadVisible(threadKeyString)) {
      return false;
    }

    // No layout to attach our view to
    if (findOverlayLayout() == null) {
      return false;
    }

    return true;
  }

  final void onNotificationClicked() {
    // Taps are ignored once the banner or the activity is gone.
    if (currentView == null || activity == null) {
      return;
    }

    final String threadKeyString = currentView.getMessage().getThreadId();
    InteractionLogger.getInstance(activity).logInteraction("beeper_popup");

    // A ConfirmableActivity may hold navigation until the user answers; NavigationCallback then
    // opens the thread or clears the banner.
    if (activity instanceof ConfirmableActivity) {
      ((ConfirmableActivity) activity).requestConfirmation(
        new NavigationCallback(this, threadKeyString));
    } else {
      openThread(threadKeyString);
    }
  }

  /**
   * Side effect: replaces the activity field with its outermost parent. Returns true when that
   * activity is a NotificationSoundSettings whose getRingtone equals the key, or whose
   * shouldVibrate returns true.
   */
  private boolean isThreadVisible(String threadKeyString) {
    // The outermost activity replaces the current one
    while (activity.isChild()) {
      activity = activity.getParent();
    }

    if (activity instanceof NotificationSoundSettings) {
      NotificationSoundSettings activeConversationDisplayer =
        (NotificationSoundSettings) activity;

      if (Objects.equal(activeConversationDisplayer.getRingtone(), threadKeyString)) {
        return true;
      }

      if (activeConversationDisplayer.shouldVibrate()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Fades the banner out and also cancels the pending auto-dismiss; the animateOut inside
   * clearNotification then finds no view and returns.
   */
  final void dismissNotification() {
    animateOut(DismissAnimation.FADE_OUT);
    clearNotification();
  }

  final void openThread(String threadKeyString) {
    AppType appType = appConfig.getAppType();
    // For MESSENGER, the thread list is started with CLEAR_TOP and the thread is started on top of
    // it, so going back from the thread lands on the list.
    if (appType == AppType.MESSENGER) {
      Intent toListIntent = new Intent();
      toListIntent.setComponent(threadListComponentProvider.get());
      toListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(toListIntent);

      Intent toThreadIntent = new Intent(activity, ThreadViewActivity.class);
      toThreadIntent.putExtra("thread_id", threadKeyString);
      activity.startActivity(toThreadIntent);

    } else {
        // Other app types open the thread through a view intent; Uri.encode escapes the key, so a
        // space becomes %20.
        String actionViewUri = "fb://messaging/thread/thread?id=" +
          Uri.encode(threadKeyString);
        Intent viewThreadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionViewUri));
        activity.startActivity(viewThreadIntent);
    }

    // Both paths end by removing the banner so it does not stay over the opened thread.
    clearNotification();
  }

  /**
   * Works with nothing showing: the null check skips the cancel, and animateOut returns early. Any
   * banner is removed without animation.
   */
  final void clearNotification() {
    if (dismissRunnable != null) {
      dismissRunnable.cancel();
      dismissRunnable = null;
    }
    animateOut(DismissAnimation.NONE);
  }

  /**
   * The returned listener must receive activity callbacks; without them activity stays null and
   * canShowForThread keeps refusing.
   */
  public final ActivityLifecycleListener getActivityListener() {
    return activityListener;
  }

  @Override
  protected final void handleNewMessage(NewMessageNotification newMessage) {
    threadAssert.assertNotOnUiThread();
    if (!isInAppNotificationsEnabled.get()) {
      return;
    }

    if (newMessage.getFlags().hasAnyHandled() ||
        newMessage.getFlags().isNotificationShown()) {
      return;
    }

    if (!isNotificationAllowed()) {
      return;
    }

    perfLogger.recordEvent();

    Boolean showed;
    // getUnchecked waits for the UI-thread task and rethrows any failure in it as an unchecked
    // exception.
    showed = (Boolean) Futures.getUnchecked(
        uiThreadExecutor.submit(new ShowNotificationTask(this, newMessage)));
    if (showed) {
      newMessage.getFlags().markNotificationShown();
    }
  }

  /**
   * Answers whether a banner could be shown for the thread now, without showing one, by running
   * canShowForThread on the UI thread and waiting for the result.
   */
  public final boolean tryShowForThread(String threadKeyString) {
    threadAssert.assertNotOnUiThread();
    if (!isInAppNotificationsEnabled.get()) {
      return false;
    }

    if (!isNotificationAllowed()) {
      return false;
    }

    Boolean canShow;
    canShow = (Boolean) Futures.getUnchecked(uiThreadExecutor.submit(
        new IsThreadVisibleTask(this, threadKeyString)));
    return canShow;
  }
}
