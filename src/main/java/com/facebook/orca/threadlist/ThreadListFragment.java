/*
 * Builds the inbox thread list and drives its loading through a ThreadListController, whose
 * callback funnels into the static onThreads methods that update loadedThreads, the adapter and
 * the empty view. The first load may use stored data. Pulling to refresh, a change of the web
 * sandbox preference, or a reload broadcast asks the server again, and nearing the end of the list
 * fetches an older page. Taps open the thread unless a predicate claims them, and a confirmed
 * delete starts an operation tracked in pendingFutures. Broadcast receivers and the preference
 * listener live from onCreate to onDestroy, where they are removed and all work is cancelled.
 */
package com.facebook.orca.threadlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.MenuResourceIds;
import com.facebook.StringResources;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.analytics.LoggableEvent;
import com.facebook.analytics.logger.ClientEvent;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.ReceiverRegistration;
import com.facebook.base.fragment.FbFragment;
import com.facebook.config.application.Product;
import com.facebook.debug.log.DebugLog;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.server.MessagesBroadcastActions;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.DeleteThreadParams;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.perf.PerfLoggerFactory;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.widget.animatablebar.AnimatableBarController;
import com.facebook.widget.refreshableview.RefreshableListViewContainer;
import com.google.common.base.Functions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The list of the inbox's threads: loaded through a {@link ThreadListController} (from the store
 * first, then from the server on pull to refresh or when a broadcast says the threads changed),
 * with older pages loaded when the list is scrolled to its end. A tap opens the thread; the
 * context menu deletes it once confirmed. The empty view shows once a load found no threads.
 */
public class ThreadListFragment extends FbFragment {
  static final Class<?> TAG = ThreadListFragment.class;
  /**
   * Argument key; when it is missing, the context menu is registered, because the default read is
   * true.
   */
  static final String PARAM_ENABLE_CONTEXT_MENU = "PARAM_ENABLE_CONTEXT_MENU";
  /**
   * Argument key, default true, that controls both the publisher bar with its buttons and the
   * empty view's start-conversation text.
   */
  static final String PARAM_ENABLE_MESSAGE_BUTTONS = "PARAM_ENABLE_MESSAGE_BUTTONS";
  /**
   * Argument key for a theme resource; 0 or a missing value keeps the inflater's own theme.
   */
  static final String PARAM_CUSTOM_THEME = "PARAM_CUSTOM_THEME";
  /** More threads load when the last visible row is this close to the end of the list. */
  private static final int LOAD_MORE_DISTANCE = 3;

  /**
   * Starts as EMPTY, whose hasMore is false, so no older page is requested before a real result
   * arrives.
   */
  ThreadListLoadResult loadedThreads = ThreadListLoadResult.EMPTY;
  ThreadListActionListener actionListener;
  /**
   * Stays null until set; it is always read through Boolean.TRUE.equals, so null counts as not
   * loaded.
   */
  Boolean hasLoaded;
  Product product;
  RefreshableListViewContainer refreshIndicator;
  AudioManager audioManager;
  AnalyticsCounters analyticsLogger;
  PerfLoggerFactory perfLogger;
  int loadFlags;
  int loggedLoadFlags;
  /**
   * Futures of operations this fragment started; onDestroy cancels every one still listed.
   */
  final List<ListenableFuture> pendingFutures = Lists.newArrayList();
  /**
   * Compared with the loaded thread count to decide when the next older page is due.
   */
  int lastVisibleThreadPosition;
  ThreadListView threadListView;
  RefreshableListViewContainer threadListContainer;

  private BlueServiceOperationFactory operationFactory;
  private BroadcastManager broadcastManager;
  private FbSharedPreferences prefs;
  private Executor uiExecutor;
  private ThreadListController controller;
  private ThreadListAdapter adapter;
  private ThreadListEmptyView emptyView;
  private ReceiverRegistration receivers;
  private ThreadSummaryPredicate threadSummaryPredicate;
  private AnalyticsTag analyticsTag = AnalyticsTag.THREAD_LIST;
  private ProgressDialog operationProgress;
  private final ThreadListPrefsChangeListener prefsChangeListener =
      new ThreadListPrefsChangeListener(this);

  public static ThreadListFragmentBuilder builder() {
    return new ThreadListFragmentBuilder();
  }

  final void inject(Product product, AnalyticsCounters analyticsLogger,
      PerfLoggerFactory perfLogger, BlueServiceOperationFactory operationFactory,
      BroadcastManager broadcastManager, FbSharedPreferences prefs, Executor uiExecutor) {
    this.product = product;
    this.analyticsLogger = analyticsLogger;
    this.perfLogger = perfLogger;
    this.operationFactory = operationFactory;
    this.broadcastManager = broadcastManager;
    this.prefs = prefs;
    this.uiExecutor = uiExecutor;
  }

  /** Handles thread taps before the fragment does; a predicate that matches takes the tap. */
  public void setThreadSummaryPredicate(ThreadSummaryPredicate threadSummaryPredicate) {
    this.threadSummaryPredicate = threadSummaryPredicate;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof ThreadListActionListener) {
      actionListener = (ThreadListActionListener) activity;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the injected fields through inject before anything below uses them.
    getInjector().injectComponent(ThreadListFragment.class, this);
    audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    perfLogger.startEvent(AnalyticsTag.NEUE_TAB_THREAD_LIST.toString());
    controller = new ThreadListController(getActivity());
    // The controller and its callback exist before onActivityCreated starts the first load.
    controller.setCallback(new ThreadListLoadCallback(this));
    // Registered here rather than with the view, so broadcasts keep reloading the list until
    // onDestroy unregisters them.
    receivers = broadcastManager.createRegistrar()
        .addReceiver(MessagesBroadcastActions.THREADS_UPDATED, new ActionIdReceiver(this))
        .addReceiver(MessagesBroadcastActions.RELOAD_THREAD_LIST, new ReloadReceiver(this))
        .addReceiver(MessagesBroadcastActions.THREAD_UPDATED, new ThreadIdReceiver(this))
        .build();
    receivers.register();
    prefs.registerOnChangeListener(HttpPrefKeys.WEB_SANDBOX, prefsChangeListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Missing arguments fall back to an empty Bundle, so every flag takes its default: theme 0,
    // buttons and context menu enabled.
    Bundle args = getArguments() == null ? new Bundle() : getArguments();
    int theme = args.getInt(PARAM_CUSTOM_THEME);
    if (theme != 0) {
      inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), theme));
    }
    View view = inflater.inflate(LayoutResourceIds.orca_thread_list_fragment, container, false);
    threadListContainer =
        (RefreshableListViewContainer) view.findViewById(IdRes.thread_list_container);
    refreshIndicator = threadListContainer;
    threadListView = (ThreadListView) view.findViewById(IdRes.thread_list);
    emptyView = (ThreadListEmptyView) view.findViewById(IdRes.thread_list_empty);
    emptyView.setStartConversationTextVisibility(
        args.getBoolean(PARAM_ENABLE_MESSAGE_BUTTONS, true));

    View publisherBar = view.findViewById(IdRes.thread_list_publisher_bar);
    // The placeholder header is added without data and as not selectable, so it cannot be clicked
    // like a thread row.
    if (args.getBoolean(PARAM_ENABLE_MESSAGE_BUTTONS, true)) {
      // The placeholder keeps the first row below the publisher bar that lies over the list.
      threadListView.addHeaderView(inflater.inflate(
          LayoutResourceIds.threadlist_publisher_placeholder, threadListView, false), null, false);
      publisherBar.findViewById(IdRes.thread_list_compose_button)
          .setOnClickListener(new ComposeButtonClickListener(this));
      publisherBar.findViewById(IdRes.thread_list_start_button)
          .setOnClickListener(new StartButtonClickListener(this));
      publisherBar.findViewById(IdRes.thread_list_reply_button)
          .setOnClickListener(new ReplyButtonClickListener(this));
    } else {
      publisherBar.setVisibility(View.GONE);
    }
    // The list forwards its scrolling to this controller, and the controller moves the bar, which
    // is attached even when hidden.
    AnimatableBarController publisherController = AnimatableBarController.create(getInjector());
    threadListView.setPublisherController(publisherController);
    publisherController.attach(threadListView, publisherBar, publisherBar);

    adapter = new ThreadListAdapter(getActivity());
    threadListView.setAdapter(adapter);
    threadListView.setOnItemClickListener(new ThreadItemClickListener(this));
    threadListView.addOnScrollListener(new ThreadListScrollListener(this, (byte) 0));
    threadListView.setDrawCallback(new ThreadListAnalyticsCallback(this));
    threadListContainer.setOnRefreshListener(new PullToRefreshListener(this));
    if (args.getBoolean(PARAM_ENABLE_CONTEXT_MENU, true)) {
      registerForContextMenu(threadListView);
    }
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // STALE_DATA_OKAY lets the first load answer from stored threads.
    loadThreads(FreshnessPolicy.STALE_DATA_OKAY);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    receivers.unregister();
    prefs.unregisterOnChangeListener(HttpPrefKeys.WEB_SANDBOX, prefsChangeListener);
    // Cancelling the controller clears its pending load, so no callback reaches this destroyed
    // fragment.
    controller.cancel();
    for (ListenableFuture future : pendingFutures) {
      future.cancel(false);
    }
  }

  /** True while the thread list is on screen. */
  boolean isListShown() {
    return isResumed() && threadListView != null && threadListView.isShown();
  }

  public String getName() {
    return getAnalyticsModuleName();
  }

  /** The part of the app the list's events are logged under. */
  public void setAnalyticsTag(AnalyticsTag analyticsTag) {
    this.analyticsTag = analyticsTag;
  }

  /** Whether the list has loaded its threads and shows them. */
  public boolean isReady() {
    return threadListView != null && Boolean.TRUE.equals(hasLoaded);
  }

  public boolean canScrollUp() {
    // A direction of -1 asks whether the list can still scroll toward its top.
    return threadListView != null && threadListView.canScrollVertically(-1);
  }

  public void scrollToTop() {
    threadListView.setSelection(0);
  }

  String getAnalyticsModuleName() {
    // Locale.US keeps the lowercasing the same whatever the device's locale is.
    return analyticsTag.toString().toLowerCase(Locale.US);
  }

  LoggableEvent createItemClickEvent() {
    return new ClientEvent("thread_click").setModule(getAnalyticsModuleName());
  }

  private void loadThreads(FreshnessPolicy freshness) {
    // A before time of 0 asks for the newest page, which replaces any running load.
    controller.load(new ThreadListLoadParams(freshness, 0));
  }

  /** Loads the threads again from the server. */
  void reloadThreads() {
    // CHECK_SERVER_FOR_NEW_DATA makes the fetch go to the server instead of settling for stored
    // threads.
    loadThreads(FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA);
  }

  /** The pull to refresh: the threads are asked of the server again. */
  void refresh() {
    reloadThreads();
  }

  void loadMoreThreadsIfNeeded() {
    // With 20 threads loaded, a row at position 17 or later (20 - 3) triggers the next page,
    // provided the last result reported more and no load is running.
    if (loadedThreads.hasMore && !controller.isLoading()
        && lastVisibleThreadPosition >= loadedThreads.threads.size() - LOAD_MORE_DISTANCE) {
      // Older pages are appended at the end, so the last thread is the oldest, and its time bounds
      // the next page.
      ThreadSummary oldest = loadedThreads.threads.get(loadedThreads.threads.size() - 1);
      controller.load(new ThreadListLoadParams(
          FreshnessPolicy.STALE_DATA_OKAY, oldest.getTimestampMs()));
    }
  }

  /** Rows bound while the list flew by show their times as of now. */
  void onListScrollStopped() {
    // Rebinding the rows makes ThreadItemView format each time again against the current moment.
    adapter.notifyDataSetChanged();
  }

  /** The server changed: the threads shown were another server's. */
  void handlePrefsChange(PrefKey key) {
    reloadThreads();
  }

  private void updateEmptyView() {
    // Shown only when a load has finished and produced no threads, so the empty view does not
    // appear during the first load.
    emptyView.setVisibility(loadedThreads.isEmpty() && Boolean.TRUE.equals(hasLoaded)
        ? View.VISIBLE : View.GONE);
  }

  static void onThreadsLoading(ThreadListFragment fragment, ThreadListLoadParams params) {
    ListenableFuture future = fragment.pendingFutures.get(fragment.pendingFutures.size() - 1);
    fragment.pendingFutures.removeIf(ListenableFuture::isDone);
    // Told before the loader's own callback, so the result finds it set.
    Futures.addCallback(Futures.transform(future, Functions.constant(Boolean.TRUE),
        MoreExecutors.directExecutor()), new HasLoadedCallback(fragment), fragment.uiExecutor);
  }

  static void onThreadsNewResult(ThreadListFragment fragment, ThreadListLoadParams params,
      ThreadListLoadResult result) {
    // An older page is appended to what is shown, while a newest-page result replaces it entirely.
    fragment.loadedThreads = params.isLoadMore() ? fragment.loadedThreads.append(result) : result;
    fragment.adapter.setThreads(fragment.loadedThreads.threads);
    fragment.updateEmptyView();
  }

  static void onThreadsLoadSucceeded(ThreadListFragment fragment, ThreadListLoadParams params) {
    // Stops the pull-to-refresh indicator and records when the list was last loaded successfully.
    fragment.threadListContainer.onRefreshComplete();
    fragment.threadListContainer.setLastLoadedTime(System.currentTimeMillis());
  }

  static void onThreadsLoadError(ThreadListFragment fragment, ThreadListLoadParams params,
      ThreadListLoadError error) {
    // The indicator stops and the empty view is recomputed from the threads already held; the
    // toast is skipped when the fragment is no longer attached.
    fragment.threadListContainer.onRefreshComplete();
    fragment.updateEmptyView();
    DebugLog.warn(TAG, "Loading the threads failed", error.cause);
    if (fragment.getActivity() != null) {
      Toast.makeText(fragment.getActivity(), StringResources.thread_list_load_error,
          Toast.LENGTH_SHORT).show();
    }
  }

  /** A thread changed: the list is read again from the store, which holds the change. */
  static void onThreadChanged(ThreadListFragment fragment, String threadId) {
    fragment.loadThreads(FreshnessPolicy.STALE_DATA_OKAY);
  }

  static void onThreadClicked(ThreadListFragment fragment, int index) {
    List<ThreadSummary> threads = fragment.loadedThreads.threads;
    // Positions past the loaded threads, which can occur when the list changed under the tap, are
    // ignored.
    if (index >= threads.size()) {
      return;
    }
    ThreadSummary thread = threads.get(index);
    // A matching predicate consumes the tap, and no thread screen is opened.
    if (fragment.threadSummaryPredicate != null
        && fragment.threadSummaryPredicate.matches(thread, index, threads.size())) {
      return;
    }
    fragment.startActivity(new Intent(fragment.getActivity(), ThreadViewActivity.class)
        .putExtra("thread_id", thread.getThreadId()));
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
    super.onCreateContextMenu(menu, view, info);
    getActivity().getMenuInflater().inflate(MenuResourceIds.thread_list_item_context_menu, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The header placeholder shifts the positions: with one header, position 1 is thread index 0.
    int index = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position
        - threadListView.getHeaderViewsCount();
    // Any other menu item, or a position outside the threads such as the header, goes to the
    // default handling.
    if (item.getItemId() != IdRes.delete_thread || index < 0
        || index >= loadedThreads.threads.size()) {
      return super.onContextItemSelected(item);
    }
    new AlertDialog.Builder(getActivity())
        .setTitle(StringResources.thread_list_delete_title)
        .setMessage(StringResources.thread_list_delete_confirm)
        .setPositiveButton(StringResources.thread_list_delete_button,
            new ThreadActionDialogListener(this, loadedThreads.threads.get(index)))
        .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
        .show();
    return true;
  }

  /** Deletes the thread; the thread operations' broadcast then reloads the list. */
  static void onThreadActionConfirmed(ThreadListFragment fragment, ThreadSummary thread) {
    Bundle params = new Bundle();
    params.putParcelable(OperationTypes.PARAM_DELETE_THREAD,
        new DeleteThreadParams(thread.getThreadId()));
    // An indeterminate progress dialog stays up until onThreadOperationFinished dismisses it.
    fragment.operationProgress = ProgressDialog.show(fragment.getActivity(), null,
        fragment.getString(StringResources.thread_list_deleting), true);
    ListenableFuture future = fragment.operationFactory
        .newInstance(OperationTypes.DELETE_THREAD, params).start();
    // Tracked so that onDestroy can cancel the delete if it is still running.
    fragment.pendingFutures.add(future);
    Futures.addCallback(future, new ThreadListFutureCallback(fragment), fragment.uiExecutor);
  }

  static void onThreadOperationFinished(ThreadListFragment fragment) {
    // Dismisses only once; later calls find the field null and do nothing.
    if (fragment.operationProgress != null) {
      fragment.operationProgress.dismiss();
      fragment.operationProgress = null;
    }
  }
}
