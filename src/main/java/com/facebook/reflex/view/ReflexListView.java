/*
 * Implements an Android list view whose layout, drawing, touch and scrolling are handled by a
 * native scroller and a LayoutController instead of the framework's ListView machinery. setAdapter
 * wraps the supplied adapter, adding header and footer sections and an optional inverse-order
 * wrapper, and builds a LayoutController over the result. Scroller state changes come back through
 * dispatchScrollState, which stores the new scroll position in layoutParams and calls updateLayout
 * so the controller repositions items and OnScrollListener is told. The growFromBottom and
 * inverseIndexOrder flags choose the layout direction and how adapter positions map to controller
 * positions; changing either rebuilds the controller. Dependencies are injected inside initView
 * before the scroll objects that need them are built.
 */
package com.facebook.reflex.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.facebook.Dimens;
import com.facebook.Drawables;
import com.facebook.ResourceValues;
import com.facebook.Styleables;
import com.facebook.common.listeners.ListenerList;
import com.facebook.common.time.Clock;
import com.facebook.common.util.TriState;
import com.facebook.inject.FbInjector;
import com.facebook.jni.AndroidInternals;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.reflex.ScrollListener;
import com.facebook.reflex.ScrollState;
import com.facebook.reflex.core.BackingWidget;
import com.facebook.reflex.core.NativeScrollbar;
import com.facebook.reflex.core.NativeScroller;
import com.facebook.reflex.core.Scroller;
import com.facebook.reflex.core.Scrollbar;
import com.facebook.reflex.core.TraceRegistry;
import com.facebook.reflex.core.TraceSection;
import com.facebook.reflex.perf.ReflexEventTracker;
import com.facebook.reflex.view.container.BackedView;
import com.facebook.reflex.view.container.BitmapPool;
import com.facebook.reflex.view.container.CanvasProvider;
import com.facebook.reflex.view.container.ListScrollController;
import com.facebook.reflex.view.container.ScrollerController;
import com.facebook.reflex.view.container.SingleViewTracker;
import com.facebook.reflex.view.layout.ContextKeyHandler;
import com.facebook.reflex.view.layout.InverseIndexAdapter;
import com.facebook.reflex.view.layout.LayoutController;
import com.facebook.reflex.view.layout.LayoutControllerHost;
import com.facebook.reflex.view.layout.LayoutDirection;
import com.facebook.reflex.view.layout.LayoutStateListener;
import com.facebook.reflex.view.layout.ListAdapterBridge;
import com.facebook.reflex.view.layout.ListAdapterSource;
import com.facebook.reflex.view.layout.ListAdapterWrapper;
import com.facebook.reflex.view.layout.ListLayoutParams;
import com.facebook.reflex.view.layout.PerformanceReporter;
import com.facebook.reflex.view.layout.SectionedAdapter;
import com.facebook.reflex.view.layout.WidgetAwareAdapter;
import com.facebook.widget.listview.BetterListView;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Constructors leave scrollerController, keyHandler and scrollHandler non-null; layoutController
 * exists only while a non-null adapter is set, so members that call it directly need an adapter
 * first.
 */
public abstract class ReflexListView extends BetterListView implements
    BackedView {

  /**
   * Live parameters holding the scroll position and density from dispatchScrollState; the layout
   * controller is handed layoutParamsCopy, which getParamsForLayoutController overwrites from this
   * object on every call.
   */
  private ListLayoutParams layoutParams = new ListLayoutParams();

  private ListLayoutParams layoutParamsCopy = new ListLayoutParams();
  /**
   * Registered on widgetAdapter by setAdapter, and also fired directly when a header or footer is
   * added while an adapter is set.
   */
  private final DataSetObserver dataSetObserver;

  /**
   * Header and footer lists are passed to a SectionedAdapter only when setAdapter runs while at
   * least one of them is non-empty.
   */
  private ArrayList<FixedViewInfo> headerViews = Lists.newArrayList();
  private ArrayList<FixedViewInfo> footerViews = Lists.newArrayList();

  protected LayoutController layoutController;

  protected WidgetAwareAdapter widgetAdapter;
  protected ScrollerController scrollerController;

  protected Scrollbar scrollbar;

  private Clock clock;
  private LayoutControllerHost listLayoutControllerHost;
  private ListScrollController scrollHandler;
  private final ListenerList<ScrollListener> scrollListeners = new ListenerList<ScrollListener>();
  private ContextKeyHandler keyHandler;
  private PerformanceReporter performanceReporter;
  private ContextMenuInfo contextMenuInfo;

  /**
   * maxFlingVelocity is read only by setCanLimitScrollVelocity.
   */
  private boolean canLimitScrollVelocity = false;
  private float maxFlingVelocity = Float.POSITIVE_INFINITY;

  private View emptyView;
  private BitmapPool renderer;
  private SingleViewTracker invalidateGuard;
  /**
   * Last state reported, so onScrollStateChanged fires only when the state actually changes.
   */
  private ScrollState scrollState = ScrollState.Idle;
  private TraceRegistry traceRegistry;
  /**
   * The caller's ListAdapter returned by getAdapter; only the ListAdapter overload of setAdapter
   * sets it, and the other overloads leave it null.
   */
  private ListAdapter adapter;

  /**
   * updatingLayout makes requestLayout a no-op while the controller updates; attached gates both
   * dispatchScrollState and updateLayout.
   */
  private boolean updatingLayout;
  private boolean inLayout;
  private boolean attached;

  /**
   * When inverseIndexOrder is true, createLayoutController wraps the adapter in
   * InverseIndexAdapter and positions go through toScrollPosition; growFromBottom picks
   * FROM_BOTTOM layout, anchor 1.0 and scrolling to the end.
   */
  private boolean inverseIndexOrder;
  private boolean growFromBottom;

  /**
   * YES after an adapter with items is set; the next onLayout then scrolls to the edge once and
   * sets NO.
   */
  private TriState selectionState;
  private InverseIndexAdapter inverseIndexAdapter;

  protected ReflexListView(Context context) {
    super(context);
    dataSetObserver = new ListDataSetObserver(this);
    initView(context, null, android.R.attr.listViewStyle);
  }

  protected ReflexListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dataSetObserver = new ListDataSetObserver(this);
    initView(context, attrs, android.R.attr.listViewStyle);
  }

  /**
   * The byte parameter is never read and only tells this overload apart; the same fixed default
   * style attribute goes to both super and initView.
   */
  protected ReflexListView(Context context, AttributeSet attrs, byte ignored) {
    super(context, attrs, 16842865);
    dataSetObserver = new ListDataSetObserver(this);
    initView(context, attrs, 16842865);
  }

  /**
   * Order matters: injection must come first so renderer is set before ListScrollController
   * receives it, and createKeyHandler needs scrollerController to exist. One scroller instance is
   * shared by scrollerController and scrollHandler.
   */
  private void initView(Context context, AttributeSet attrs, int defStyle) {
    setSaveEnabled(false);
    setWillNotDraw(false);

    FbInjector.get(getContext()).injectComponent(ReflexListView.class, this);
    Scroller scroller = new NativeScroller();

    scrollerController = new ScrollerController(scroller);
    // growFromBottom is still false during construction, so the anchor starts at 0.0;
    // rebuildLayout sets it again later.
    scrollerController.setAnchor(isGrowFromBottom() ? 1.0f : 0.0f);
    scrollerController.setMaxFlingVelocity(ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());

    listLayoutControllerHost = new ListLayoutControllerHost(this);
    keyHandler = createKeyHandler();
    scrollHandler = new ListScrollController(scroller, this, renderer);

    scroller.setScrollListener(new ScrollerStateListener(this));

    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ListView);

    keyHandler.setSelectorColor(a.getColor(Styleables.ListView_selectorColor, 0x9934b6e4));
    keyHandler.setLongPressSelectorColor(a.getColor(Styleables.ListView_longpressSelectorColor, 0xcc0099cc));
    a.recycle();

    // Single-attribute lookup with defStyle so the theme's default applies; index 0 is
    // drawSelectorOnTop because the array has one entry.
    a = context.obtainStyledAttributes(
        attrs,
        new int[] { android.R.attr.drawSelectorOnTop },
        defStyle,
        0);

    keyHandler.setDrawSelectorOnTop(a.getBoolean(0, false));
    a.recycle();

    // Later changes go through setVerticalScrollBarEnabled, which adds or removes the scrollbar.
    if (isVerticalScrollBarEnabled()) {
      createScrollbar();
    }
  }

  /**
   * Only AUTO is upgraded to YES, so an explicit accessibility setting on the empty view is kept;
   * setEmptyView calls this only on JELLY_BEAN or later.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static void makeImportantForAccessibility(View view) {
    if (view != null && view.getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
      view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
  }

  private void selectChildPosition(int position) {
    // The position is converted with toScrollPosition before it is passed to the controller.
    layoutController.bringIntoView(getItemView(toScrollPosition(position)));
  }

  /**
   * Clamps the parameter to the range of item positions in the adapter.
   *
   * @param position  the position to clamp
   * @return          the clamped position
   */
  private int clampPosition(int position) {
    // For a count of 5, position 7 gives 4 and -2 gives 0; with a count of 0, min yields at most
    // -1 and max turns it into 0.
    return Math.max(0, Math.min(widgetAdapter.getCount() - 1, position));
  }

  /**
   * Get the position in the adapter view of the item that the layout controller
   * places at the given scroll offset
   *
   * @param offset  the scroll offset
   * @return        the position in the adapter view
   */
  private int toVisibleIndex(int offset) {
    return toScrollPosition(layoutController.getPositionAtOffset(offset));
  }

  /**
   * The bottom edge offset is the scroll position plus the viewport length, e.g. 300 + 800 = 1100;
   * the item at that offset is mapped to adapter order and clamped. Returns 0 when no controller
   * exists.
   */
  private int getBottomVisibilityPosition() {
    if (layoutController == null) {
      return 0;
    }
    int bottomPosition = layoutParams.getScrollPosition() + getViewportLength();
    int bottomVisiblePosition = toVisibleIndex(bottomPosition);
    return clampPosition(bottomVisiblePosition);
  }

  /**
   * Padding and transcript mode are refreshed on every call, and the same copy object is reused
   * and overwritten by copyFrom each time.
   */
  private ListLayoutParams getParamsForLayoutController() {
    layoutParams.setPaddingLeft(getPaddingLeft());
    layoutParams.setPaddingRight(getPaddingRight());
    layoutParams.setTranscriptMode(getTranscriptMode());

    layoutParamsCopy.copyFrom(layoutParams);
    return layoutParamsCopy;
  }

  private int getTopVisiblePosition() {
    if (layoutController == null) {
      return 0;
    }

    // The top edge offset is the scroll position itself.
    int topPosition = layoutParams.getScrollPosition();
    int topVisiblePosition = toVisibleIndex(topPosition);
    return clampPosition(topVisiblePosition);
  }

  private int getViewportLength() {
    return scrollerController.getViewportLength();
  }

  /**
   * Returns a position to a content view position. For instance if the adapter
   * is sorted descending [10, 9, ...] and the view is sorted ascending [... 1, 0]
   *
   * this function will translate position [10, 9, 8 ...] to [0, 1, 2, ...]
   *
   */
  private int toScrollPosition(int position) {
    // Without inverse ordering, controller and adapter positions are identical.
    if (inverseIndexAdapter == null) {
      return position;
    }
    return inverseIndexAdapter.convertPosition(position);
  }

  private void createScrollbar() {
    setScrollbar(
        new NativeScrollbar(
            getResources(),
            Drawables.default_scrollbar,
            ResourceValues.default_scrollbar_insets,
            Dimens.default_scrollbar_width,
            Dimens.default_right_padding));
  }

  /**
   * Does nothing without a controller; the changed flags are then used at the next
   * createLayoutController. The old controller is released before its replacement is built, the
   * anchor is reset to match the new direction, and requestLayout lets onLayout lay out with the
   * new controller.
   */
  private void rebuildLayout() {
    if (layoutController != null) {
      updateEmptyView();
      scrollToEdge();
      keyHandler.reset();
      layoutController.release();
      layoutController = createLayoutController();
      scrollerController.setAnchor(isGrowFromBottom() ? 1.0f : 0.0f);
      requestLayout();
    }
  }

  private void scrollToEdge() {
    if (growFromBottom) {
      // The end position is content length minus viewport length, e.g. 2000 - 800 = 1200.
      scrollerController.scrollTo(scrollerController.getContentLength() - scrollerController.getViewportLength(), 0);
    } else {
      scrollerController.scrollTo(scrollerController.getMinScrollPosition(), 0);
    }
  }

  private boolean isGrowFromBottom() {
    return growFromBottom;
  }

  @SuppressLint("WrongCall")
  private void updateEmptyView() {
    // Empty means no adapter or zero items; the list is set GONE only when there is an empty view
    // to show in its place, otherwise it stays visible.
    boolean widgetEmpty = widgetAdapter == null || widgetAdapter.getCount() == 0;
    boolean hasEmptyView = emptyView != null;
    if (widgetEmpty && hasEmptyView) {
      emptyView.setVisibility(VISIBLE);
      setVisibility(GONE);
      requestLayout();
    } else {
      setVisibility(VISIBLE);
      if (hasEmptyView) {
        emptyView.setVisibility(GONE);
      }
    }
  }

  private boolean isOrderFlipped() {
    // True when exactly one flag is set, e.g. inverseIndexOrder true with growFromBottom false;
    // first and last visible positions then swap. setStackFromBottom sets both flags together, so
    // it never flips the order.
    return inverseIndexOrder != growFromBottom;
  }

  private void notifyScrollListener() {
    int firstVisiblePosition = getFirstVisiblePosition();
    int lastVisiblePosition = getLastVisiblePosition();
    // Example: first 2, last 6 and getHeaderViewsCount() of 1 give 1 + 4 + 1 = 6; the total passed
    // is the wrapped adapter's count, which exists whenever updateLayout gets this far.
    int visibleItemCount = 1 + (lastVisiblePosition - firstVisiblePosition) + getHeaderViewsCount();
    getOnScrollListenerProxy().onScroll(
        this,
        firstVisiblePosition,
        visibleItemCount,
        widgetAdapter.getCount());
  }

  /**
   * Maps the controller's position for the item back to adapter order.
   */
  public final int getPositionForChild(BackedView itemView) {
    return toScrollPosition(layoutController.getPosition(itemView));
  }

  final void addItemView(View view) {
    // Passing true to addViewInLayout keeps the addition from requesting a new layout; items fill
    // the width and wrap their height.
    addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
  }

  final void removeItemView(View view) {
    removeViewInLayout(view);
  }

  public final BackedView getItemView(int position) {
    return layoutController.getItemView(position);
  }

  /**
   * Runs from initView during construction, so an override executes before the subclass's own
   * field initializers have run.
   */
  protected ContextKeyHandler createKeyHandler() {
    return new ContextKeyHandler(this, scrollerController);
  }

  @Inject
  public final void injectDependencies(
      Clock clock,
      SingleViewTracker invalidateGuard,
      TraceRegistry traceRegistry,
      ReflexEventTracker performanceReporter,
      BitmapPool renderer) {
    this.clock = clock;
    this.invalidateGuard = invalidateGuard;
    this.traceRegistry = traceRegistry;
    this.performanceReporter = performanceReporter;
    this.renderer = renderer;
  }

  public final void addScrollListener(ScrollListener listener) {
    scrollListeners.add(listener);
  }

  /**
   * Listeners receive the scroller's position and velocityY. Layout runs only when the position
   * moved by more than half a pixel, e.g. 100.0 to 100.4 is skipped and 100.0 to 100.6 updates;
   * scrollTo truncates to an int. The state change is reported after the layout update.
   */
  protected void dispatchScrollState(
      ScrollState newState,
      float velocityX,
      float velocityY,
      float density) {
    if (!attached) {
      return;
    }

    float scrollPosition = scrollerController.getScrollPosition();
    int count = scrollListeners.size();
    for (int i = 0; i < count; i++) {
      ScrollListener listener = scrollListeners.getListener(i);
      listener.onScroll(newState, scrollPosition, velocityY, density);
    }

    if (Math.abs(layoutParams.getScrollPosition() - scrollPosition) > .5) {
      layoutParams.setScrollPosition(scrollPosition);
      layoutParams.setDensity(density);
      // Do this so that scrollTo will work.
      scrollTo(0, (int)scrollPosition);
      updateLayout();
    }


    if (scrollState != newState) {
      scrollState = newState;
      getOnScrollListenerProxy().onScrollStateChanged(
          this,
          convertScrollState(scrollState));
    }
  }

  /**
   * Maps a reflex scroll state to the matching {@link OnScrollListener} scroll state.
   */
  private static int convertScrollState(ScrollState state) {
    // Any state without its own case maps to idle.
    switch (state) {
      case Idle:
        return OnScrollListener.SCROLL_STATE_IDLE;
      case Dragging:
        return OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
      case Flinging:
        return OnScrollListener.SCROLL_STATE_FLING;
      default:
        return OnScrollListener.SCROLL_STATE_IDLE;
    }
  }

  @Override
  public void addFooterView(View v, Object data, boolean isSelectable) {
    // Takes effect when the next setAdapter wraps the adapter in a SectionedAdapter.
    FixedViewInfo fixedViewInfo = new FixedViewInfo();
    fixedViewInfo.view = v;
    fixedViewInfo.data = data;
    fixedViewInfo.isSelectable = isSelectable;
    footerViews.add(fixedViewInfo);

    // in the case of re-adding a footer view, or adding one later on,
    // we need to notify the observer
    if (widgetAdapter != null) {
      dataSetObserver.onChanged();
    }
  }

  public void addHeaderView(View v, Object data, boolean isSelectable) {
    // Takes effect when the next setAdapter wraps the adapter in a SectionedAdapter.
    FixedViewInfo fixedViewInfo = new FixedViewInfo();
    fixedViewInfo.view = v;
    fixedViewInfo.data = data;
    fixedViewInfo.isSelectable = isSelectable;
    headerViews.add(fixedViewInfo);

    // in the case of re-adding a header view, or adding one later on,
    // we need to notify the observer
    if (widgetAdapter != null) {
      dataSetObserver.onChanged();
    }
  }

  /**
   * Indicates tha the layout parameters of the list have changed, so that the {@link ReflexView}
   * instances it backs are correctly layed out.
   */
  protected final void updateLayout() {
    if (layoutController == null || !attached) {
      return;
    }

    // Set for the update so requestLayout calls made during it are dropped; the finally block
    // clears it and closes the trace section even if update throws.
    updatingLayout = true;

    traceRegistry.beginSection(TraceSection.AbstractListView_updateLayout);
    try {
      layoutController.update(getParamsForLayoutController());
    } finally {
      traceRegistry.endSection(TraceSection.AbstractListView_updateLayout);
      updatingLayout = false;
    }

    notifyScrollListener();
  }

  public final void selectPosition(int position) {
    selectChildPosition(position);
  }

  /**
   * Get the number of pixels between {@code position}'s top edge and the top edge of the first item
   * currently visible in the scroller. The position should be the position of the view in the
   * adapter view, not the position in the internal list of views.
   *
   * @param position  the position of the item to get a scroll offset for
   * @return          the pixel offset
   */
  public final int getScrollOffset(int position) {
    int internalPosition = toScrollPosition(position);
    return layoutController.getOffsetForPosition(internalPosition);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final View getView() {
    return this;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).draw(canvas);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // As we are using native calls to dispatch events, the framework is not aware of this
    // so we always return true to tell the framework that we have handle the event.
    return true;
  }

  @Override
  public void draw(Canvas canvas) {
    // The canvas passed in is ignored; drawing goes to the canvas from CanvasProvider, and
    // scrollHandler.afterDraw then runs.
    super.draw(CanvasProvider.getCanvas());
    scrollHandler.afterDraw();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isScrolledToEnd() {
    // Compares the final target of any running scroll, not the current position: with content 2000
    // and viewport 800, true once the target is at least 1200.
    return scrollerController.getFinalScrollPosition()
        >= (scrollerController.getContentLength() - scrollerController.getViewportLength());
  }

  /**
   * Side effect: sets or clears inverseIndexAdapter, which toScrollPosition relies on, so this
   * must run after widgetAdapter is assigned.
   */
  protected LayoutController createLayoutController() {
    WidgetAwareAdapter adapter = widgetAdapter;
    if (inverseIndexOrder) {
      adapter = inverseIndexAdapter = new InverseIndexAdapter(
          adapter);
    } else {
      inverseIndexAdapter = null;
    }
    return new LayoutController(
        scrollerController,
        clock,
        adapter,
        getListLayoutControllerHost(),
        performanceReporter,
        growFromBottom ? LayoutDirection.FROM_BOTTOM : LayoutDirection.FROM_TOP);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListAdapter getAdapter() {
    return adapter;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BackingWidget getBackingWidget() {
    return scrollerController.getBackingWidget();
  }

  protected ContextMenuInfo getContextMenuInfo() {
    return contextMenuInfo;
  }

  @Override
  public int getCount() {
    return widgetAdapter == null ? 0 : widgetAdapter.getCount();
  }

  @Override
  public Drawable getDivider() {
    // Dividers are not drawn, so these report none and the setters ignore input.
    return null;
  }

  @Override
  public int getDividerHeight() {
    return 0;
  }

  @Override
  public int getFirstVisiblePosition() {
    // When the order is flipped, the bottom of the viewport holds the lowest adapter position.
    return isOrderFlipped() ? getBottomVisibilityPosition() : getTopVisiblePosition();
  }

  @Override
  public int getLastVisiblePosition() {
    return isOrderFlipped() ? getTopVisiblePosition() : getBottomVisibilityPosition();
  }

  public LayoutControllerHost getListLayoutControllerHost() {
    return listLayoutControllerHost;
  }

  public PerformanceReporter getPerformanceReporter() {
    return performanceReporter;
  }

  public ScrollerController getScrollerController() {
    return scrollerController;
  }

  public WidgetAwareAdapter getWidgetAwareListAdapter() {
    return widgetAdapter;
  }

  @Override
  public void invalidate() {
    // If the tracker holds no view, this view is registered for the duration of the super call and
    // then cleared; if it already holds one, the call passes straight through. The tracker is null
    // until injection. The other invalidate overloads follow the same pattern.
    if (invalidateGuard == null || invalidateGuard.hasView()) {
      super.invalidate();
    } else {
      invalidateGuard.setView(this);
      super.invalidate();
      invalidateGuard.clearView(this);
    }
  }

  @Override
  public void invalidate(int l, int t, int r, int b) {
    if (invalidateGuard == null || invalidateGuard.hasView()) {
      super.invalidate(l, t, r, b);
    } else {
      invalidateGuard.setView(this);
      super.invalidate(l, t, r, b);
      invalidateGuard.clearView(this);
    }
  }

  @Override
  public void invalidate(Rect dirty) {
    if (invalidateGuard == null || invalidateGuard.hasView()) {
      super.invalidate(dirty);
    } else {
      invalidateGuard.setView(this);
      super.invalidate(dirty);
      invalidateGuard.clearView(this);
    }
  }

  @DoNotStrip
  public void invalidate(boolean b) {
    if (invalidateGuard == null || invalidateGuard.hasView()) {
      // Calls the superclass invalidate(boolean) through AndroidInternals.
      AndroidInternals.getInstance().callSuperInvalidate(this, b);
    } else {
      invalidateGuard.setView(this);
      AndroidInternals.getInstance().callSuperInvalidate(this, b);
      invalidateGuard.clearView(this);
    }
  }

  protected boolean isInFilterMode() {
    return true;
  }

  @Override
  protected void layoutChildren() {
    if (layoutController != null) {
      // Full layout with fresh parameters; updateLayout is the lighter pass run after scrolling.
      layoutController.layout(getParamsForLayoutController());
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Scroll dispatch and layout updates are ignored while detached.
    attached = true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  @Override
  protected void onFinishInflate() {
    // empty behavior, as we do not currently need to
    // do post-processing once we inflate from XML
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    // The previously focused rectangle is always passed on as null.
    super.onFocusChanged(gainFocus, direction, null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Down and up both go to the same handler with a repeat count of 1; the event itself carries
    // which action it is.
    return keyHandler.onKeyEvent(keyCode, 1, event);
  }

  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return keyHandler.onKeyEvent(keyCode, repeatCount, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return keyHandler.onKeyEvent(keyCode, 1, event);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    inLayout = true;
    scrollerController.getBackingWidget().setSize(r - l, b - t);
    layoutChildren();
    updateLayout();

    if (selectionState == TriState.YES) {
        scrollToEdge();
        selectionState = TriState.NO;
    }

    inLayout = false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measures from the specs and minimum size alone; children are not measured.
    setMeasuredDimension(
        getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Empty behavior, intended to override default AbsListView Behavior
  }

  /**
   * Both animation-posting variants invalidate immediately and ignore the rectangle.
   */
  @Override
  public void postInvalidateOnAnimation() {
    invalidate();
  }

  @Override
  public void postInvalidateOnAnimation(int left, int top, int right, int bottom) {
    invalidate();
  }

  public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
    // The child must be a BackedView or the cast throws, and a controller must exist; the request
    // is always reported as handled.
    layoutController.bringIntoView((BackedView)child);
    return true;
  }

  @Override
  public void requestLayout() {
    // Layout requests made during updateLayout are dropped because the controller is already
    // positioning items.
    if (!updatingLayout) {
      super.requestLayout();
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    // The other overload clears this.adapter, so the assignment below must come after it.
    if (adapter == null) {
      setAdapter((WidgetAwareAdapter) null);
    } else {
      setAdapter(new ListAdapterBridge(adapter, this));
    }

    this.adapter = adapter;
  }

  public void setAdapter(WidgetAwareAdapter adapter) {
    // set initial selection state if there are items on the list
    selectionState = (adapter != null && adapter.getCount() > 0) ? TriState.YES : TriState.UNSET;

    this.adapter = null;
    // ensure we release everything for the old adapter
    if (layoutController != null) {
      layoutController.release();
    }

    if (widgetAdapter != null) {
      widgetAdapter.setDataSetObserver(null);
      widgetAdapter.release();
    }

    // This gets set in createLayoutController if inverseIndexOrder is true.
    inverseIndexAdapter = null;

    // wrap the adapter in a SectionedAdapter if we have header or footer views.
    if (adapter == null || (headerViews.size() == 0 && footerViews.size() == 0)) {
      widgetAdapter = adapter;
    } else {
      widgetAdapter = new SectionedAdapter(getContext(), headerViews, footerViews, adapter);
    }

    layoutController = null;
    // Called while layoutController is null, so the scroll moves to the edge for the current
    // direction before the new controller exists.
    scrollToEdge();
    if (widgetAdapter != null) {
      layoutController = createLayoutController();
      widgetAdapter.setDataSetObserver(dataSetObserver);
    }
    updateEmptyView();
    requestLayout();
  }

  public void setAdapter(ListAdapterSource adapter) {
    // getAdapter stays null for adapters set this way.
    if (adapter == null) {
      setAdapter((WidgetAwareAdapter)null);
    } else {
      setAdapter(new ListAdapterWrapper(adapter, getContext()));
    }
  }

  public void setCanLimitScrollVelocity(boolean limitVelocity) {
    canLimitScrollVelocity = limitVelocity;
    // false removes the cap with infinity, replacing the system maximum set in initView; true
    // applies maxFlingVelocity.
    if (!limitVelocity) {
      scrollerController.setMaxFlingVelocity(Float.POSITIVE_INFINITY);
      return;
    }

    scrollerController.setMaxFlingVelocity(maxFlingVelocity);
  }

  public void setContextMenuInfo(ContextMenuInfo contextMenuInfo) {
    this.contextMenuInfo = contextMenuInfo;
  }

  @Override
  public void setDivider(Drawable divider) {
    // Divider not supported
  }

  @Override
  public void setDividerHeight(int height) {
    // Divider not supported
  }

  @Override
  public void setEmptyView(View v) {
    // Visibility of the list and this view is updated at once.
    emptyView = v;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      makeImportantForAccessibility(emptyView);
    }
    updateEmptyView();
  }

  public void setGrowFromBottom(boolean growFromBottom) {
    // A layout rebuild happens only when the flag really changes.
    if (this.growFromBottom != growFromBottom) {
      this.growFromBottom = growFromBottom;
      rebuildLayout();
    }
  }

  public void setInverseIndexOrder(boolean inverseIndexOrder) {
    if (this.inverseIndexOrder != inverseIndexOrder) {
      this.inverseIndexOrder = inverseIndexOrder;
      rebuildLayout();
    }
  }

  public void setLayoutStateChangeListener(LayoutStateListener listener) {
    // Requires a controller, so an adapter must already be set.
    layoutController.setLayoutStateChangeListener(listener);
  }

  @Override
  public void setLongClickable(boolean longClickable) {
    keyHandler.setLongClickable(longClickable);
    super.setLongClickable(longClickable);
  }

  public void setPerformanceReporter(PerformanceReporter performanceReporter) {
    this.performanceReporter = performanceReporter;
  }

  public void setScrollbar(Scrollbar scrollbar) {
    // null is accepted and is what disabling the vertical scrollbar passes.
    this.scrollbar = scrollbar;
    scrollerController.setScrollbar(this.scrollbar);
  }

  @Override
  public void setSelection(int position) {
    selectPosition(position);
  }

  @Override
  public void setStackFromBottom(final boolean stackFromBottom) {
    super.setStackFromBottom(stackFromBottom);
    // Both flags are set to the same value, so the adapter order is reversed and laid out from the
    // bottom together; if both already match, nothing is rebuilt.
    if (growFromBottom == stackFromBottom && inverseIndexOrder == stackFromBottom) {
      return;
    }
    growFromBottom = stackFromBottom;
    inverseIndexOrder = stackFromBottom;
    rebuildLayout();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setVerticalScrollBarEnabled(boolean enabled) {
    // Enabling creates a scrollbar only when none is present; super is not called.
    if (!enabled) {
      setScrollbar(null);
    } else if (scrollbar == null) {
      createScrollbar();
    }
  }

  public boolean showContextMenuForChild(View originalView) {
    return keyHandler.showContextMenuForChild(originalView);
  }

  @Override
  public void smoothScrollBy(int distance, int duration) {
    // not implemented
  }

  @Override
  public void smoothScrollToPosition(int position) {
    // The offset is found in controller order and the scroller is sent there with 200 as the
    // second argument.
    int scrollPosition = getScrollOffset(position);
    scrollerController.scrollTo(scrollPosition, 200);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isWidgetValid() {
    return true;
  }
}
