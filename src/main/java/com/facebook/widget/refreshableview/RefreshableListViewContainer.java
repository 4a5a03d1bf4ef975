package com.facebook.widget.refreshableview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.facebook.widget.ScrollableListView;

/**
 * RefreshableListViewContainer wraps a list view and makes it refreshable. isAtTop() and
 * isAtBottom() decide whether a drag will pull the list into refresh mode.
 */
public class RefreshableListViewContainer extends RefreshableViewBase {

  private int direction;

  public RefreshableListViewContainer(Context context) {
    super(context);
  }

  public RefreshableListViewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RefreshableListViewContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returns true if the ListView is scrolled to the top, i.e. if the first item
   * in the ListView is visible and if its top aligns with the top of the
   * ListView
   */
  private boolean isAtTop() {
    // A positive scrollOffset means the container is already pulled down, which counts as at top.
    AbsListView mListView = (AbsListView) getView();
    if (scrollOffset > 0)
      return true;

    if (mListView.getFirstVisiblePosition() > 0) {
      return false;
    } else {
      // An empty list has no child at index 0, so it counts as at top. A first child partly above
      // the list's top means the list is not at the top.
      View firstChild = mListView.getChildAt(0);
      if (firstChild != null && firstChild.getTop() < 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true if the ListView is scrolled to the bottom, i.e. if the last item
   * in the ListView is visible and if its bottom aligns with the bottom of the
   * ListView
   */
  private boolean isAtBottom() {
    AbsListView mListView = (AbsListView) getView();
    // A negative scrollOffset means the container is already pushed up, which counts as at bottom.
    if (scrollOffset < 0)
      return true;

    if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
      View lastChild = mListView.getChildAt(mListView.getChildCount() - 1);
      if (lastChild != null) {
        // Make sure the last child is fully visible
        Rect reusedRect = RectPool.acquire();
        Rect reusedRect2 = RectPool.acquire();
        mListView.getDrawingRect(reusedRect2);
        lastChild.getHitRect(reusedRect);
        // The last row must be fully visible, so its bottom may not pass the list's drawing
        // bottom.
        boolean result = (reusedRect.bottom <= reusedRect2.bottom);

        // Return those locally reusable objects
        RectPool.release(reusedRect2);
        RectPool.release(reusedRect);
        return result;
      }
    }
    return false;
  }

  @Override
  protected void onFinishInflate() {
    // Track the scroll state of the wrapped list
    ScrollableListView listView = (ScrollableListView) getView();
    listView.addOnScrollListener(new ScrollListener(this));
  }

  public final void setDirection(int direction) {
    this.direction = direction;
  }

  @Override
  protected final boolean shouldHandleDrag(float scrollChange) {
    // Once the view is offset, every drag is handled, so the gesture continues whatever the list
    // position.
    if (scrollOffset == 0) {
      // Only check the list position while the view is not offset.
      if (refreshDirection == 0) {
        if (!isAtTop() || !(scrollChange > 0)) {
          // Ready for drag event if at top and if pulling down
          return false;
        }
      } else if (refreshDirection == 1) {

        if (!isAtBottom() || !(scrollChange < 0)) {
          // Ready for drag event if at bottom and if dragging upwards
          return false;
        }
      } else {
        // refreshDirection must be 0 (top, pull down) or 1 (bottom, push up).
        throw new IllegalStateException("Unknown direction: " + refreshDirection);
      }
    }
    return true;
  }

  @Override
  protected final boolean isScrollIdle() {
    // direction holds the last scroll state passed in through ScrollListener.
    return direction == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
  }

  @Override
  protected final boolean isTouchScrolling() {
    return direction == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
  }
}
