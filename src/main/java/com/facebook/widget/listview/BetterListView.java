/*
 * Takes the list's single OnScrollListener slot for a proxy that passes every scroll event to each
 * listener added through addOnScrollListener, in the order they were added. After each draw it
 * asks the DrawCallback whether it is done, and drops the callback once it answers true.
 * isScrolledToEnd checks both the last position and the last row's bottom against the padded
 * height.
 */
package com.facebook.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.facebook.widget.ScrollableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that tells every scroll listener added to it about its scrolling, and its
 * {@link DrawCallback} about each draw.
 */
public class BetterListView extends ListView implements ScrollableListView {
  /**
   * Filled only by addOnScrollListener; the proxy loops over a copy, so a listener may add another
   * during a callback without breaking the loop.
   */
  private final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
  private DrawCallback drawCallback;
  private AbsListView.OnScrollListener scrollListenerProxy;

  public BetterListView(Context context) {
    super(context);
    init();
  }

  public BetterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BetterListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    scrollListenerProxy = new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : new ArrayList<>(scrollListeners)) {
          listener.onScrollStateChanged(view, scrollState);
        }
      }

      @Override
      public void onScroll(
          AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : new ArrayList<>(scrollListeners)) {
          listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
      }
    };
    // Calls super directly so that the proxy owns the platform's listener slot.
    super.setOnScrollListener(scrollListenerProxy);
  }

  /** The listener that tells every added scroll listener, for subclasses that scroll themselves. */
  protected AbsListView.OnScrollListener getOnScrollListenerProxy() {
    return scrollListenerProxy;
  }

  /** True when the list shows its end. */
  public boolean isScrolledToEnd() {
    // An empty list counts as at its end; otherwise the last item must be laid out and its bottom
    // not cut off by the bottom padding. For example, with height 800 and padding 16, a bottom at
    // 784 counts and 785 does not.
    return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1
        && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
  }

  public void setDrawCallback(DrawCallback drawCallback) {
    this.drawCallback = drawCallback;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Once the callback answers true it is dropped, and it is not asked again until one is set
    // anew.
    if (drawCallback != null && drawCallback.onAnalyticsCheck()) {
      drawCallback = null;
    }
  }

  @Override
  public void addOnScrollListener(AbsListView.OnScrollListener listener) {
    scrollListeners.add(listener);
  }
}
