/*
 * Owns every chat heads window and drives them on the UI thread. popupChatHead, dismissThread and
 * dismissAll change the registry of heads and the state field. refreshChatHeads then makes the
 * windows match, moves the heads (deferred while a drag is going), and posts a state task. The
 * registry's order is the stack order, with index 0 the front head. The open thread and whether
 * heads show are published through the peer state manager.
 */
package com.facebook.orca.chatheads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.chatheads.ipc.ChatHeadMessageNotification;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.hardware.ScreenStateListener;
import com.facebook.common.util.TriState;
import com.facebook.inject.Injectable;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.facebook.orca.chatheads.view.popup.PopupContentView;
import com.facebook.orca.prefs.ChatHeadsPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.spring.Spring;
import com.facebook.spring.SpringConfig;
import com.facebook.spring.SpringListenerAdapter;
import com.facebook.spring.SpringSystem;
import com.facebook.widget.ChatHeadWidget;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Provider;

/**
 * The chat heads on screen: one floating window per thread's head, stacked at a side of the
 * screen with the front head on top, a text bubble beside the front head for a new message, and,
 * once expanded, the heads in a row along the top with the open thread below them. A new head
 * fades in at the side and springs to the front; the others follow the front head when it is
 * dragged, and it settles at the nearer side. Runs on the UI thread.
 */
public class ChatHeadsView {
    static final Class<?> TAG = ChatHeadsView.class;
    /**
     * Shared with ChatHeadView; this view converts it to pixels through dp for its own head
     * windows.
     */
    static final int HEAD_SIZE_DP = 56;
    /** The handler's message for heads left alone: they turn translucent if the setting says so. */
    private static final int MSG_INACTIVE = 11;
    /**
     * In dp: the gap between heads in the expanded row and from the screen's edges, the bubble's
     * inner padding, and the bubble's offset from the head.
     */
    private static final int MARGIN_DP = 8;
    /**
     * In dp, the y offset passed when each collapsed head is chained to the one before it.
     */
    private static final int STACK_OFFSET_DP = 4;
    private static final SpringConfig BOUNCE_CONFIG = SpringConfig.create(200, 10);

    /**
     * HIDDEN means no heads shown, COLLAPSED means stacked at the dock, and EXPANDED means in a
     * row with a thread open; the field holding it is set only inside this class.
     */
    private enum State { HIDDEN, COLLAPSED, EXPANDED }

    /** Told when every head is dismissed and gone from the screen. */
    public interface HideHelper {
        void finish();
    }

    /**
     * The registry of heads by thread, whose order is the stacking order; windows are made to
     * follow it on each refresh.
     */
    final ChatHeadRegistry chatHeads;
    final ChatHeadsAnalyticsLogger analyticsLogger;
    final BounceController bounceController;
    /**
     * Receives the open thread's key and whether heads are showing, under
     * MessageNotificationPeerKeys.
     */
    final StatefulPeerManager peerSender;
    final ErrorReporter logger;
    /**
     * Bound to the main looper: it handles only MSG_INACTIVE itself and runs every posted task.
     */
    final Handler handler;
    final DragHelper dragHelper;
    final ChatHeadsWindow chatHeadsWindow;
    /** The text bubble for a new message. */
    final TriState bubbleEnabled = TriState.YES;
    /** The dive head (a head that opens the contact list) is not in this program. */
    final Provider<Boolean> diveHeadEnabled = new Provider<Boolean>() {
        @Override
        public Boolean get() {
            return false;
        }
    };
    /**
     * Null until setHideHelper is first called.
     */
    HideHelper hideHelper;
    /** While dismissed heads fade out: they take no touches, and no head springs in. */
    boolean touchDisabled;
    /** While the screen is off. */
    boolean isPaused;
    /** A layout was asked for while a head was dragged; it runs after the drag. */
    boolean needsLayout;

    private final Context context;
    private final WindowManager windowManager;
    private final FbSharedPreferences prefs;
    private final int headSize;
    private final int margin;
    /**
     * Starts HIDDEN. popupChatHead moves it to COLLAPSED and openChatHead to EXPANDED; hideWindow
     * and dismissAll move it back.
     */
    private State state = State.HIDDEN;
    /**
     * The front head's resting spot when collapsed, in pixels. x starts at 0, the left edge, and
     * DragHelper.settle moves it to the side a dropped head is nearer.
     */
    private int dockX;
    private int dockY;
    /**
     * Made by dismissAll and set by completeHideAll; DismissedAllCallback waits on it.
     */
    private SettableFuture<Void> hideAllFuture;

    /**
     * Registering the screen receiver is a side effect of construction, so each view built listens
     * for screen changes.
     */
    ChatHeadsView(Context context, WindowManager windowManager, ChatHeadRegistry chatHeads,
            AnalyticsCounters counters, StatefulPeerManager peerSender, ErrorReporter logger,
            SpringSystem springSystem, FbSharedPreferences prefs) {
        this.context = context;
        this.windowManager = windowManager;
        this.chatHeads = chatHeads;
        this.analyticsLogger = new ChatHeadsAnalyticsLogger(counters);
        this.peerSender = peerSender;
        this.logger = logger;
        this.prefs = prefs;
        this.bounceController = new BounceController(springSystem);
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Other messages return false and fall to the handler's default handling; posted
                // Runnables never reach this callback.
                if (message.what != MSG_INACTIVE) {
                    return false;
                }
                onInactive();
                return true;
            }
        });
        // Converted to pixels once, here, from the system display metrics.
        this.headSize = dp(HEAD_SIZE_DP);
        this.margin = dp(MARGIN_DP);
        // The dock starts a quarter of the way down the screen, as measured at construction.
        this.dockY = Resources.getSystem().getDisplayMetrics().heightPixels / 4;
        this.dragHelper = new DragHelper();
        this.chatHeadsWindow = new ChatHeadsWindow();

        final ScreenStateListener screenListener = new ChatHeadsScreenListener(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // Set at once on screen off, so tasks already posted are dropped by
                    // ChatHeadsBaseTask; clearing it is left to handleScreenOn.
                    isPaused = true;
                    screenListener.onScreenOff();
                } else {
                    screenListener.onScreenOn();
                }
            }
        }, filter);
    }

    public static ChatHeadsView create(Injectable injector) {
        // The state manager is the one qualified by MessageNotificationPeer, and each call makes a
        // new registry and view.
        return new ChatHeadsView(injector.getInstance(Context.class),
                injector.getInstance(WindowManager.class),
                new ChatHeadRegistry(AndroidThreadExecutor.getInstance(injector)),
                AnalyticsAsyncLogger.getInstance(injector),
                injector.getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class),
                injector.getInstance(ErrorReporter.class),
                SpringSystem.getInstance(injector),
                injector.getInstance(FbSharedPreferences.class));
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 56 dp gives 112 and 8 dp gives 16.
     */
    static int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** A touchable, unfocusable window of that size over other apps, placed by its top left. */
    static WindowManager.LayoutParams floatingWindowParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                FloatingWindowView.windowType, 0, PixelFormat.TRANSLUCENT);
        // With TOP | LEFT gravity, the x and y set on a window are offsets from the screen's top
        // left corner, which is how the positioners and dock coordinates are read.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    public void setHideHelper(HideHelper hideHelper) {
        this.hideHelper = hideHelper;
    }

    /**
     * A message of a thread: its head comes to the front (springing in if new and the update may
     * add one), bounces when the message changes what it shows, and shows the message.
     */
    public void popupChatHead(ChatHeadMessageNotification notification) {
        String threadId = notification.getMessage().getThreadId();
        // Heads are keyed by thread, so a second message for a thread reuses its head.
        ChatHead chatHead = chatHeads.getChatHead(ThreadKey.forThread(threadId));
        ListenableFuture<ChatHead> future;
        if (chatHead != null) {
            // Moves only the registry order; the windows catch up in the refresh below.
            chatHeads.moveChatHeadToFront(chatHead.getThreadViewSpec());
            if (notification.wasAltered()) {
                // Posted, so the haptic task runs after this call, and it is dropped if the screen
                // turns off first.
                handler.post(new ChatHeadHapticTask(this, chatHead));
            }
            // An existing head needs no spring-in, so its future is already done.
            future = Futures.immediateFuture(chatHead);
        } else if (notification.shouldAdd()) {
            // A new head is registered and given its window before it fades in.
            chatHead = addChatHead(ThreadViewSpec.forThreadKey(ThreadKey.forThread(threadId)));
            chatHead.setMessage(notification.getMessage());
            // The transform yields the head itself once the spring-in future completes.
            future = Futures.transform(springChatHeadInFromSide(chatHead),
                    new ChatHeadSupplier(this, chatHead), MoreExecutors.directExecutor());
        } else {
            // A thread with no head whose notification may not add one is ignored, state included.
            return;
        }
        // Only HIDDEN turns into COLLAPSED; expanded heads stay expanded.
        if (isHidden()) {
            state = State.COLLAPSED;
        }
        // Done means an existing head, so everything is laid out now.
        if (future.isDone()) {
            refreshChatHeads(this);
        } else {
            // The new head's spring-in lays the heads out.
            refreshWindows();
        }
        // Runs at once for a done future, or after the spring-in otherwise; the callback gets the
        // notification and the head's spec.
        Futures.addCallback(future,
                new PopupChatHeadCallback(this, notification, chatHead.getThreadViewSpec()),
                MoreExecutors.directExecutor());
    }

    /**
     * Registers the head and gives it a window, with listeners that all point back at this view;
     * the window is not attached yet.
     */
    private ChatHead addChatHead(ThreadViewSpec spec) {
        ChatHead chatHead = new ChatHead(context, spec);
        chatHead.setOnClickListener(new ChatHeadClickListener(this));
        chatHead.setOnTouchListener(new ChatHeadTouchListener(this));
        chatHead.setDragCallback(new ChatHeadDragListener(this));
        chatHead.setStateCallback(new ChatHeadsHideCallback(this));
        chatHeads.addChatHead(spec, chatHead);
        chatHeadsWindow.add(chatHead);
        return chatHead;
    }

    /** Fades the head in beside the screen's left edge; the future is the SpringInCallback's. */
    private ListenableFuture<ChatHead> springChatHeadInFromSide(ChatHead chatHead) {
        SettableFuture<ChatHead> future = SettableFuture.create();
        HeadWindow window = chatHeadsWindow.windowOf(chatHead);
        // Starts one head width past the screen's left edge, at the dock's height, fully
        // transparent.
        window.positioner.setPosition(-headSize, dockY);
        window.setAlpha(0);
        // Attached now, so the fade-in shows.
        window.addToWindow();
        Futures.addCallback(window.fadeIn(), new SpringInCallback(this, future, chatHead),
                MoreExecutors.directExecutor());
        return future;
    }

    /** The thread's head goes (the reason, such as "read_on_web", may be null). */
    public void dismissThread(String threadId, String reason) {
        ChatHead chatHead = chatHeads.getChatHead(ThreadKey.forThread(threadId));
        // An unknown thread does nothing, not even logging.
        if (chatHead == null) {
            return;
        }
        // The last head while collapsed or hidden goes the dismissAll way, which fades everything
        // and ends with the hide helper; while expanded, it is removed on its own.
        if (chatHeads.size() == 1 && !isVisible()) {
            dismissAll();
            return;
        }
        // Counted as chat_heads_dismiss, or as chat_heads_dismiss_read_on_web for that reason.
        logEvent(this, reason == null ? "dismiss" : "dismiss_" + reason);
        // Closes the popup first, so the thread's open key leaves the peer state before the head
        // goes.
        if (isSpecOpen(this, chatHead.getThreadViewSpec())) {
            openInPopup(null);
        }
        chatHeads.removeChatHead(chatHead.getThreadViewSpec());
        // fadeOutAndRemove takes the window out of the map itself, so the refresh below does not
        // detach it abruptly and the fade can run.
        chatHeadsWindow.fadeOutAndRemove(chatHead);
        refreshChatHeads(this);
    }

    /** Every head fades out and goes; then, unless a head came back, the hide helper finishes. */
    public void dismissAll() {
        // With no heads nothing is logged or faded, and the hide helper is not reached.
        if (!hasChatHeads()) {
            return;
        }
        logEvent(this, "dismiss_all");
        // Starts every head's fade while the windows are still in the map.
        List<ListenableFuture<Void>> fades = Lists.newArrayList();
        for (HeadWindow window : chatHeadsWindow.headWindows.values()) {
            fades.add(window.fadeOut());
        }
        // The windows stay in the map; a later refresh finds their heads unregistered and detaches
        // them.
        chatHeads.clear();
        state = State.HIDDEN;
        // Touches stay blocked until completeHideAll.
        touchDisabled = true;
        openInPopup(null);
        // Drops the bubble text; the bubble window goes at the next showBubble.
        chatHeadsWindow.bubbleText = null;
        hideAllFuture = SettableFuture.create();
        // whenAllComplete waits for every fade, whether it succeeded or failed; the call only
        // turns that into a Void future for HideAllCallback.
        Futures.addCallback(Futures.whenAllComplete(fades).call(new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        }, MoreExecutors.directExecutor()), new HideAllCallback(this), MoreExecutors.directExecutor());
        // DismissedAllCallback runs once completeHideAll sets the future.
        Futures.addCallback(hideAllFuture, new DismissedAllCallback(this),
                MoreExecutors.directExecutor());
    }

    /**
     * Ends a dismissAll: touches come back, and the refresh detaches the faded windows. It must
     * follow dismissAll, which creates the future.
     */
    final void completeHideAll() {
        touchDisabled = false;
        refreshChatHeads(this);
        // Set last, so the windows are already gone when DismissedAllCallback runs.
        hideAllFuture.set(null);
    }

    /** Heads are on screen, collapsed or expanded. */
    final boolean isShowing() {
        // True for both COLLAPSED and EXPANDED.
        return state != State.HIDDEN;
    }

    /** The heads are expanded, with a thread open below them. */
    final boolean isVisible() {
        return state == State.EXPANDED;
    }

    final boolean isHidden() {
        return state == State.HIDDEN;
    }

    /** Some window of the heads is on screen. */
    public final boolean isActive() {
        // Unlike the state checks, this looks at attached windows, so it stays true while
        // dismissed heads are still fading.
        return chatHeadsWindow.hasAttachedWindows();
    }

    final boolean hasChatHeads() {
        return !chatHeads.isEmpty();
    }

    /** The open thread's content, while the heads are expanded. */
    final PopupContentView getPopupChatHead() {
        // Keyed on the windows' expanded flag, which refreshWindows copies from the state, so it
        // follows a state change only after the next refresh.
        return chatHeadsWindow.isExpanded() ? chatHeadsWindow.popup : null;
    }

    /** Collapses the heads, closing the open thread. */
    final void hideWindow() {
        // Clears the open thread's peer key before the state changes.
        openInPopup(null);
        // No longer expanded: collapsed if heads remain, otherwise hidden.
        state = hasChatHeads() ? State.COLLAPSED : State.HIDDEN;
        refreshChatHeads(this);
    }

    /** Opens the front head's thread, or collapses the heads when they are expanded. */
    final void expandChatHeads() {
        // Works as a toggle. When expanded, it collapses; otherwise the front head, index 0, opens
        // with reason expand, counted as chat_heads_open_expand.
        if (isVisible()) {
            hideWindow();
        } else if (hasChatHeads()) {
            openChatHead(this, chatHeads.getChatHeadAt(0).getThreadViewSpec(), "expand");
        }
    }

    final void onTouchDown() {
        // Cancels any pending inactive message and restores full opacity; a touch also drops the
        // bubble text.
        handler.removeMessages(MSG_INACTIVE);
        chatHeadsWindow.setHeadsAlpha(1f);
        chatHeadsWindow.bubbleText = null;
        chatHeadsWindow.refresh();
    }

    private void onInactive() {
        // Off by default: unless the preference is set, the heads stay opaque.
        if (prefs.getBoolean(ChatHeadsPrefKeys.TRANSLUCENT_WHEN_INACTIVE, false)) {
            chatHeadsWindow.setHeadsAlpha(0.5f);
        }
    }

    /** A future that completes on the UI thread once the work queued before it has run. */
    final ListenableFuture<Void> getExecutor() {
        // The handler's queue runs in order, so the future completes only after every task posted
        // before it.
        final SettableFuture<Void> future = SettableFuture.create();
        handler.post(new Runnable() {
            @Override
            public void run() {
                future.set(null);
            }
        });
        return future;
    }

    /** Moves the heads to their places; UpdatePositionsCallback follows once the front arrives. */
    final ListenableFuture<Void> applyLayout() {
        // The returned future completes with the front head's move; the other heads' moves are not
        // waited on.
        ListenableFuture<Void> moved = chatHeadsWindow.layoutChildren();
        Futures.addCallback(moved, new UpdatePositionsCallback(this), MoreExecutors.directExecutor());
        return moved;
    }

    /** A layout asked for during a drag waits for the drag to end. */
    final void scheduleNextUpdate() {
        if (needsLayout) {
            // Checks again every 500 ms until the drag ends; with no layout asked for, nothing is
            // posted.
            handler.postDelayed(new ScheduledUpdateRunnable(this), 500);
        }
    }

    final void onScheduledUpdate() {
        // Either an earlier check already ran the layout, or none was wanted.
        if (!needsLayout) {
            return;
        }
        // Still dragging, so it tries again later.
        if (dragHelper.isActive()) {
            scheduleNextUpdate();
        } else {
            // Cleared before laying out, so later checks stop.
            needsLayout = false;
            applyLayout();
        }
    }

    /** The screen may have turned while off, so the heads are put back in place. */
    final void handleScreenOn() {
        // Clearing isPaused lets posted tasks run again; hidden heads are left alone.
        isPaused = false;
        if (isShowing()) {
            refreshChatHeads(this);
        }
    }

    /**
     * Keeps the peer state in line with the popup. The old thread's key is removed, and a null
     * value also removes keys under it. The popup then gets the new thread and its head's message,
     * and the new key is set true. A null spec only closes the thread.
     */
    private void openInPopup(ThreadViewSpec spec) {
        ThreadViewSpec open = chatHeadsWindow.popup.getThreadViewSpec();
        if (open != null && open.hasThreadId()) {
            peerSender.setState(MessageNotificationPeerKeys.chatHeadThreadKey(open.getThreadId()), null);
        }
        // A spec without a thread key opens with no head and no message.
        ChatHead chatHead = spec == null || spec.getThreadKey() == null ? null
                : chatHeads.getChatHead(spec.getThreadKey());
        chatHeadsWindow.popup.setThread(spec, chatHead == null ? null : chatHead.getMessage());
        if (spec != null && spec.hasThreadId()) {
            peerSender.setState(MessageNotificationPeerKeys.chatHeadThreadKey(spec.getThreadId()), true);
        }
        // Opening a head's thread marks it seen.
        if (chatHead != null) {
            chatHead.setIsUnseenOnServer(false);
        }
    }

    static void bounceChatHead(ChatHeadsView view, ChatHead chatHead) {
        view.bounceController.bounce(chatHead);
    }

    static boolean handleTouch(ChatHeadsView view, MotionEvent event) {
        // Returns false while expanded, since DragHelper ignores touches then.
        return view.dragHelper.onTouch(event);
    }

    /** The head's thread still shows in the popup (the heads may be collapsing). */
    static boolean isChatHeadVisible(ChatHeadsView view, ChatHead chatHead) {
        // Uses the windows' expanded flag and full spec equality, while isSpecOpen uses the state
        // and thread keys only.
        return view.chatHeadsWindow.isExpanded() && Objects.equal(
                view.chatHeadsWindow.popup.getThreadViewSpec(), chatHead.getThreadViewSpec());
    }

    static boolean isSpecOpen(ChatHeadsView view, ThreadViewSpec spec) {
        ThreadViewSpec open = view.chatHeadsWindow.popup.getThreadViewSpec();
        return view.isVisible() && open != null
                && Objects.equal(open.getThreadKey(), spec.getThreadKey());
    }

    static void logEvent(ChatHeadsView view, String event) {
        view.analyticsLogger.logEvent(event);
    }

    static void logPopup(ChatHeadsView view, String reason, ThreadViewSpec spec) {
        // Only the reason makes the key, chat_heads_popup_<reason>; the spec is not recorded.
        view.analyticsLogger.logEvent("popup_" + reason);
    }

    /** The head now shows the message; so does the popup if the head's thread is open there. */
    static void markNotificationHandled(ChatHeadsView view, ChatHeadMessageNotification notification) {
        ChatHead chatHead = view.chatHeads.getChatHead(
                ThreadKey.forThread(notification.getMessage().getThreadId()));
        // A head dismissed before this runs is skipped.
        if (chatHead == null) {
            return;
        }
        chatHead.setMessage(notification.getMessage());
        // Reopening the same spec refreshes the popup with the new message; its peer key is
        // removed and then set again.
        if (isSpecOpen(view, chatHead.getThreadViewSpec())) {
            view.openInPopup(chatHead.getThreadViewSpec());
        }
    }

    static void openChatHead(ChatHeadsView view, ThreadViewSpec spec, String reason) {
        view.analyticsLogger.logEvent("open_" + reason);
        // A spec with no head still opens the popup; only a registered head moves to the front.
        if (view.chatHeads.containsChatHead(spec)) {
            view.chatHeads.moveChatHeadToFront(spec);
        }
        view.chatHeadsWindow.bubbleText = null;
        // The bubble is cleared and the state set before the refresh, so the popup window appears
        // and the bubble goes.
        view.state = State.EXPANDED;
        startThread(view, spec);
        refreshChatHeads(view);
    }

    /** Brings the windows in line with the heads and the state, and moves the heads. */
    static void refreshChatHeads(ChatHeadsView view) {
        view.refreshWindows();
        // A layout during a drag would fight the finger, so it is only marked; scheduleNextUpdate
        // and onScheduledUpdate run it once the drag ends.
        if (view.dragHelper.isActive()) {
            view.needsLayout = true;
        } else {
            view.applyLayout();
        }
        // Posted, so the state task runs after this call and not while the screen is off.
        view.handler.post(new ChatHeadsStateTask(view));
    }

    private void refreshWindows() {
        // Copies the state into the windows' flag before refresh reads it.
        chatHeadsWindow.expanded = isVisible();
        chatHeadsWindow.refresh();
        // Publishes on every refresh whether heads show, collapsed or expanded, under
        // CHAT_HEAD_MODE.
        peerSender.setState(MessageNotificationPeerKeys.CHAT_HEAD_MODE, isShowing());
    }

    static void showNotification(ChatHeadsView view, com.facebook.messaging.model.threads.Message message) {
        // The text shows beside the front head only while collapsed; showBubble removes the window
        // otherwise.
        view.chatHeadsWindow.bubbleText = message.getText();
        view.chatHeadsWindow.showBubble();
    }

    /** Opens the thread in the popup (EMPTY: a new thread). */
    static void startThread(ChatHeadsView view, ThreadViewSpec spec) {
        view.openInPopup(spec);
    }

    /** A head's window, moved by the head's positioner. */
    final class HeadWindow extends FloatingWindowView<ChatHead> implements ChatHeadWidget {
        final ChatHeadPositioner positioner;

        HeadWindow(ChatHead chatHead) {
            super(windowManager, floatingWindowParams(headSize, headSize));
            setView(chatHead);
            // The positioner is made after setView, and moves this window.
            positioner = new ChatHeadPositioner(context, this);
        }

        @Override
        public void setX(float x) {
            // Rounds to the int overload, so positions are whole pixels: 10.6 becomes 11.
            setX(Math.round(x));
        }

        @Override
        public void setY(float y) {
            setY(Math.round(y));
        }
    }

    /** The windows: each head's, the bubble's and the open thread's. */
    final class ChatHeadsWindow {
        /**
         * Insertion-ordered map from each head to its window; the stacking order comes from the
         * registry instead.
         */
        final Map<ChatHead, HeadWindow> headWindows = new LinkedHashMap<>();
        final PopupContentView popup = new PopupContentView(context);
        /**
         * Full width and as tall as its content; refresh places it below the row of heads.
         */
        private final FloatingWindowView<PopupContentView> popupWindow = new FloatingWindowView<>(
                windowManager, floatingWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
        private final FloatingWindowView<TextView> bubbleWindow = new FloatingWindowView<>(
                windowManager, floatingWindowParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
        private final TextView bubble = new TextView(context);
        /**
         * The window last raised to the top, so refresh re-adds a window only when the front head
         * changes.
         */
        private HeadWindow topWindow;
        /**
         * Copied from the view's state by refreshWindows.
         */
        boolean expanded;
        /**
         * Null means no bubble.
         */
        CharSequence bubbleText;

        ChatHeadsWindow() {
            popupWindow.setView(popup);
            bubble.setBackgroundColor(Color.WHITE);
            bubble.setTextColor(Color.DKGRAY);
            bubble.setPadding(margin, margin, margin, margin);
            bubble.setOnClickListener(new BubbleClickListener(ChatHeadsView.this));
            bubbleWindow.setView(bubble);
        }

        void add(ChatHead chatHead) {
            headWindows.put(chatHead, new HeadWindow(chatHead));
        }

        HeadWindow windowOf(ChatHead chatHead) {
            return headWindows.get(chatHead);
        }

        void fadeOutAndRemove(final ChatHead chatHead) {
            // Taken out of the map first, so refresh neither detaches nor reorders it while it
            // fades.
            final HeadWindow window = headWindows.remove(chatHead);
            // Stops the positioner so it no longer moves a window that is leaving.
            window.positioner.stop();
            window.fadeOut().addListener(new Runnable() {
                @Override
                public void run() {
                    window.removeFromWindow();
                }
            }, MoreExecutors.directExecutor());
        }

        /**
         * Windows of heads no longer registered go; each head's window is on screen, the front
         * one on top; the popup is on screen while expanded, the bubble while it has text.
         */
        void refresh() {
            // Iterates a copy, since windows are removed from the map inside the loop.
            for (ChatHead chatHead : ImmutableList.copyOf(headWindows.keySet())) {
                // Identity check: a window whose head was removed, or replaced by another head for
                // the same spec, is detached at once.
                if (chatHeads.getChatHeadForSpec(chatHead.getThreadViewSpec()) != chatHead) {
                    HeadWindow window = headWindows.remove(chatHead);
                    window.positioner.stop();
                    window.removeFromWindow();
                }
            }
            ImmutableList<ChatHead> ordered = chatHeads.getOrderedChatHeads();
            // Adds from back to front, so the front head is attached last.
            for (ChatHead chatHead : ordered.reverse()) {
                windowOf(chatHead).addToWindow();
            }
            // Attaching an already attached window need not move it up, so when the front head
            // changes, its window is removed and added again to put it on top.
            if (!ordered.isEmpty() && windowOf(ordered.get(0)) != topWindow) {
                topWindow = windowOf(ordered.get(0));
                topWindow.removeFromWindow();
                topWindow.addToWindow();
            }
            if (expanded) {
                // The popup sits below one head and two margins: at density 2 that is 112 + 2 × 16
                // = 144 px from the top.
                popupWindow.setY(2 * margin + headSize);
                popupWindow.addToWindow();
            } else {
                popupWindow.removeFromWindow();
            }
            showBubble();
        }

        /**
         * Expanded, the heads stand in a row from the right along the top; collapsed, the front
         * head goes to its dock and each other head follows the one before it. The future is the
         * front head's move.
         */
        ListenableFuture<Void> layoutChildren() {
            ImmutableList<ChatHead> ordered = chatHeads.getOrderedChatHeads();
            if (ordered.isEmpty()) {
                return Futures.immediateFuture(null);
            }
            if (expanded) {
                // Right to left: head i's left edge is width − (i + 1)(head + margin). On a 1080
                // px screen with 112 px heads and 16 px margins, head 1 is at 824 and the front at
                // 952.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                for (int i = ordered.size() - 1; i > 0; i--) {
                    windowOf(ordered.get(i)).positioner.moveTo(
                            width - (i + 1) * (headSize + margin), margin);
                }
                // The front's move is returned, so applyLayout waits on it.
                return windowOf(ordered.get(0)).positioner.moveTo(width - headSize - margin, margin);
            }
            for (int i = 1; i < ordered.size(); i++) {
                // Each head is chained to the one in front of it with a y offset, so moving the
                // front carries the stack.
                windowOf(ordered.get(i)).positioner.chainTo(windowOf(ordered.get(i - 1)).positioner,
                        0, dp(STACK_OFFSET_DP));
            }
            // The bubble follows the dock, so it is placed again here.
            showBubble();
            return windowOf(ordered.get(0)).positioner.moveTo(dockX, dockY);
        }

        boolean hasBubble() {
            return bubbleText != null;
        }

        /** Beside the front head's dock, on the side with room; gone without text. */
        void showBubble() {
            // No text, expanded heads or no head windows each remove the bubble.
            if (!hasBubble() || expanded || headWindows.isEmpty()) {
                bubbleWindow.removeFromWindow();
                return;
            }
            bubble.setText(bubbleText);
            // In the left half, the bubble goes right of the head; otherwise it goes at the left
            // margin. With dockX 0, 112 px heads and 16 px margins, it lands at x 128.
            boolean dockedLeft = dockX < Resources.getSystem().getDisplayMetrics().widthPixels / 2;
            bubbleWindow.setX(dockedLeft ? dockX + headSize + margin : margin);
            bubbleWindow.setY(dockY);
            bubbleWindow.addToWindow();
        }

        boolean isExpanded() {
            return expanded;
        }

        boolean hasAttachedWindows() {
            for (HeadWindow window : headWindows.values()) {
                if (window.isAttached()) {
                    return true;
                }
            }
            return popupWindow.isAttached() || bubbleWindow.isAttached();
        }

        void setHeadsAlpha(float alpha) {
            for (HeadWindow window : headWindows.values()) {
                window.setAlpha(alpha);
            }
        }
    }

    /** Drags the front head by the finger, the others following; on release it settles at a side. */
    final class DragHelper {
        /**
         * Movement shorter than this many pixels counts as a tap, not a drag.
         */
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private VelocityTracker velocityTracker;
        private HeadWindow front;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean active;

        boolean isActive() {
            return active;
        }

        boolean onTouch(MotionEvent event) {
            // Expanded heads are never dragged.
            if (isVisible()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the front head is dragged; the others are chained to it by
                    // layoutChildren.
                    front = hasChatHeads() ? chatHeadsWindow.windowOf(chatHeads.getChatHeadAt(0)) : null;
                    if (front == null) {
                        return false;
                    }
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = front.positioner.getCurrentX();
                    startY = front.positioner.getCurrentY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    // Returns false on down, so the head still gets the touch and can report a
                    // click.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (front == null) {
                        return false;
                    }
                    velocityTracker.addMovement(event);
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // The drag starts only once the finger moves past the slop. With a 16 px slop,
                    // 10 right and 15 down (about 18 px) starts it.
                    if (!active && Math.hypot(dx, dy) > touchSlop) {
                        active = true;
                        front.getView().setDragging(true);
                    }
                    if (active) {
                        // The position is the head's start plus the finger's travel, so the head
                        // keeps its offset from the finger.
                        front.positioner.setPosition(startX + dx, startY + dy);
                    }
                    return active;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch that never passed the slop is not consumed, so it stays a tap.
                    if (front == null || !active) {
                        return false;
                    }
                    active = false;
                    front.getView().setDragging(false);
                    // Velocity in pixels per second, handed to the settling move.
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    velocityTracker.recycle();
                    return true;
                default:
                    return false;
            }
        }

        private void settle(float velocityX, float velocityY) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            float x = front.positioner.getCurrentX();
            // The side is chosen by the head's centre. On a 1080 px screen with 112 px heads, x
            // 400 has centre 456 < 540 and docks at 0, while x 500 has centre 556 and docks at
            // 968.
            dockX = x + headSize / 2f < metrics.widthPixels / 2f ? 0 : metrics.widthPixels - headSize;
            // Clamped so the head stays fully on screen vertically.
            dockY = Math.max(0, Math.min(metrics.heightPixels - headSize,
                    Math.round(front.positioner.getCurrentY())));
            // When the settle ends, UpdatePositionsCallback runs, as it does after applyLayout's
            // moves.
            Futures.addCallback(front.positioner.moveToAndSettle(dockX, dockY, velocityX, velocityY),
                    new UpdatePositionsCallback(ChatHeadsView.this), MoreExecutors.directExecutor());
        }
    }

    /** Pulses a head's size when its thread has a new message. */
    static final class BounceController {
        private final Spring spring;
        private ChatHead target;

        BounceController(SpringSystem springSystem) {
            // Rests at scale 1, so nothing moves until the first bounce.
            spring = springSystem.createSpring().setSpringConfig(BOUNCE_CONFIG).setCurrentValue(1)
                    .setAtRest().addListener(new SpringListenerAdapter() {
                        @Override
                        public void onSpringUpdate(Spring updated) {
                            // Only the last head passed to bounce follows the spring.
                            if (target != null) {
                                target.setScaleX((float) updated.getCurrentValue());
                                target.setScaleY((float) updated.getCurrentValue());
                            }
                        }
                    });
        }

        Spring getSpring() {
            return spring;
        }

        void bounce(ChatHead chatHead) {
            target = chatHead;
            // Jumps to 0.8 and springs back to 1, so the head shrinks and then grows back to full
            // size.
            spring.setCurrentValue(0.8).setEndValue(1);
        }
    }

    /** Counts what the user does with the heads. */
    static final class ChatHeadsAnalyticsLogger {
        private final AnalyticsCounters counters;

        ChatHeadsAnalyticsLogger(AnalyticsCounters counters) {
            this.counters = counters;
        }

        void logOpen(ThreadViewSpec spec, AnalyticsTag from, AnalyticsTag to, String reason) {
            // Only the reason makes the key; the spec and tags are not recorded.
            counters.increment("chat_heads_open_" + reason, 1);
        }

        void logEvent(String event) {
            // Every event gets the chat_heads_ prefix, as chat_heads_dismiss_all.
            counters.increment("chat_heads_" + event, 1);
        }
    }
}
