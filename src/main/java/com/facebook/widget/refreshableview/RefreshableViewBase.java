/*
 * Intercepts vertical drags that the subclass accepts, moves the content by half the drag through
 * scrollOffset, and lays the RefreshableViewItem into the gap this leaves. Touch handling drives
 * PullState: interception starts a drag, moveBy picks the pull or release state from the item's
 * measured height, and release settles on LOADING or NORMAL and then calls the listener. The
 * thresholds use the item's measured height, so onMeasure must have run before a drag.
 * onRefreshComplete is what ends loading.
 */
package com.facebook.widget.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.inject.FbInjector;

/**
 * Pull to refresh around one content view. A drag that {@link #shouldHandleDrag} accepts moves
 * the content by {@link #scrollOffset} and shows a {@link RefreshableViewItem} in the space it
 * leaves: above the content when {@link #refreshDirection} is 0 (pull down at the top), below it
 * when 1 (push up at the bottom). Dragged past the item's height the item says "release"; letting
 * go there starts loading and asks the {@link RefreshListener} to refresh.
 */
public abstract class RefreshableViewBase extends ViewGroup {
  /** Pixels the content is moved: down when positive, up when negative. */
  protected int scrollOffset;
  /**
   * 0 pulls down at the top and 1 pushes up at the bottom; moveBy, release and onLayout all read
   * it.
   */
  protected int refreshDirection;

  private final RefreshableViewItem item;
  private RefreshListener refreshListener;
  private PullState state = PullState.NORMAL;
  private boolean dragging;
  private float lastY;
  /**
   * The part of a pixel that moveBy has not yet applied, kept so that slow drags still move the
   * content.
   */
  private float pendingChange;

  public RefreshableViewBase(Context context) {
    this(context, null);
  }

  public RefreshableViewBase(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RefreshableViewBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // This injection is what fills RectPool's shared pool, since RectPool is bound as this class's
    // members injector.
    FbInjector.get(context).injectComponent(RefreshableViewBase.class, this);
    item = new RefreshableViewItem(context);
    // The item is always a child, so the content is whichever other child gets added.
    addView(item);
  }

  /** True when a drag of this many pixels (down positive) should move the content. */
  protected abstract boolean shouldHandleDrag(float scrollChange);

  protected abstract boolean isScrollIdle();

  protected abstract boolean isTouchScrolling();

  /** The content view: the child that is not the refresh item. */
  public View getView() {
    // Returns the first child other than the item; it is null when there is none, and onMeasure
    // and onLayout then skip the content.
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) != item) {
        return getChildAt(i);
      }
    }
    return null;
  }

  public void setOnRefreshListener(RefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public PullState getState() {
    return state;
  }

  public void setLastLoadedTime(long lastLoadedTimeMillis) {
    item.setLastLoadedTime(lastLoadedTimeMillis);
  }

  /** Ends loading: the item is hidden and the content goes back in place. */
  public void onRefreshComplete() {
    scrollOffset = 0;
    setState(PullState.NORMAL);
    requestLayout();
  }

  /** Shows or hides the refresh item, as a header seen only at the content's top. */
  public void setHeaderVisibility(int visibility) {
    item.setVisibility(visibility);
  }

  /** Turns the refresh item's arrow round while the content is pulled. */
  public void startPullAnimation() {
    item.startPullAnimation();
  }

  public void stopPullAnimation() {
    item.stopPullAnimation();
  }

  private void setState(PullState nextState) {
    // The direction reaches the item before the state, so the item shows the state for the right
    // side.
    item.setDirection(refreshDirection);
    item.setState(nextState);
    state = nextState;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Positive when the finger moves down; lastY follows every move, so this is the step since
        // the last event.
        float change = event.getY() - lastY;
        // No new drag starts while loading, and the subclass decides from the sign whether the
        // content is at the matching end.
        if (!dragging && state != PullState.LOADING
            && (isScrollIdle() || isTouchScrolling()) && change != 0 && shouldHandleDrag(change)) {
          dragging = true;
          pendingChange = 0;
          if (refreshListener != null) {
            refreshListener.onPullStart();
          }
        }
        lastY = event.getY();
        break;
      default:
        break;
    }
    // Once this is true the parent takes the gesture: the child gets a cancel, and later events
    // come to onTouchEvent.
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Claims the gesture when no child did, so that the moves still arrive here.
        return true;
      case MotionEvent.ACTION_MOVE:
        if (dragging) {
          moveBy(event.getY() - lastY);
        }
        lastY = event.getY();
        return dragging;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          // UP and CANCEL both release, so a cancelled pull still settles.
          dragging = false;
          release();
        }
        return true;
      default:
        return dragging;
    }
  }

  /** Moves the content by half the drag, never past its resting place. */
  private void moveBy(float change) {
    // For example, steps of 3 pixels add 1.5 each: the first moves 1 and keeps 0.5, the next moves
    // 2. The cast truncates toward zero, so negative drags work the same way.
    pendingChange += change / 2;
    int whole = (int) pendingChange;
    pendingChange -= whole;
    scrollOffset += whole;
    // The content never moves against the direction: only down at the top, only up at the bottom.
    scrollOffset = refreshDirection == 0 ? Math.max(0, scrollOffset) : Math.min(0, scrollOffset);
    // With a 100-pixel item, an offset of 100 or -100 means release, while 99 is still pull or
    // push.
    boolean pastItem = Math.abs(scrollOffset) >= item.getMeasuredHeight();
    setState(pastItem
        ? PullState.RELEASE_TO_REFRESH
        : refreshDirection == 0 ? PullState.PULL_TO_REFRESH : PullState.PUSH_TO_REFRESH);
    requestLayout();
  }

  private void release() {
    boolean refresh = state == PullState.RELEASE_TO_REFRESH;
    if (refresh) {
      // Keeps the item fully shown while loading.
      scrollOffset = refreshDirection == 0 ? item.getMeasuredHeight() : -item.getMeasuredHeight();
      setState(PullState.LOADING);
    } else {
      scrollOffset = 0;
      setState(PullState.NORMAL);
    }
    requestLayout();
    // onPullEnd always comes before onRefresh, and both come after the state and offset are set.
    if (refreshListener != null) {
      refreshListener.onPullEnd();
      if (refresh) {
        refreshListener.onRefresh(true);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    View content = getView();
    if (content != null) {
      // The content gets the parent's specs unchanged.
      content.measure(widthMeasureSpec, heightMeasureSpec);
    }
    // Full width and natural height; the thresholds and the item's placement use this height.
    item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    View content = getView();
    if (content != null) {
      // The content is the same size as this view, only shifted by scrollOffset.
      content.layout(0, scrollOffset, width, scrollOffset + height);
    }
    // Pulling down, the item's bottom meets the content's top: a 100-high item at offset 40 sits
    // at -60..40, so 40 pixels show. Pushing up, its top meets the content's bottom: with height
    // 800 and offset -40 it starts at 760.
    int itemTop = refreshDirection == 0
        ? scrollOffset - item.getMeasuredHeight()
        : height + scrollOffset;
    item.layout(0, itemTop, width, itemTop + item.getMeasuredHeight());
  }
}
