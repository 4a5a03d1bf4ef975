/*
 * Keeps one attached view per adapter position and a prefix-sum table of their heights. layout()
 * reconciles the attached items with the adapter and measures each at the padded width. It then
 * stacks them from the start offset and reports the total as the scroller's content length. The
 * lookup methods read the same table, so they reflect the last layout.
 */
package com.facebook.reflex.view.layout;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.time.Clock;
import com.facebook.reflex.view.container.BackedView;
import com.facebook.reflex.view.container.ScrollerController;

import java.util.ArrayList;
import java.util.List;

/**
 * Places an adapter's items one under the other in a list, from its top or its bottom edge, and
 * tells the scroller how long the content is.
 */
public class LayoutController {
  private final ScrollerController scroller;
  private final Clock clock;
  private final WidgetAwareAdapter adapter;
  private final LayoutControllerHost host;
  private final PerformanceReporter reporter;
  private final LayoutDirection direction;
  private final List<BackedView> items = new ArrayList<>();
  /** offsets[i] is the top of item i within the items; offsets[count] is their height. */
  private int[] offsets = new int[1];
  /** Where the first item starts: below the empty part of the viewport when stacked from bottom. */
  private int start;
  private LayoutStateListener listener;

  public LayoutController(
      ScrollerController scroller,
      Clock clock,
      WidgetAwareAdapter adapter,
      LayoutControllerHost host,
      PerformanceReporter reporter,
      LayoutDirection direction) {
    this.scroller = scroller;
    this.clock = clock;
    this.adapter = adapter;
    this.host = host;
    this.reporter = reporter;
    this.direction = direction;
  }

  /** Binds, measures and places every item. */
  public void layout(ListLayoutParams params) {
    long began = clock.now();
    ViewGroup parent = host.getItemParent();
    int count = adapter.getCount();
    // Surplus items are detached from the end when the adapter has shrunk.
    while (items.size() > count) {
      host.detachItem(items.remove(items.size() - 1).getView());
    }
    int left = params.getPaddingLeft();
    // Padding wider than the parent gives a width of 0, not a negative spec.
    int width = Math.max(0, parent.getWidth() - left - params.getPaddingRight());
    offsets = new int[count + 1];
    for (int i = 0; i < count; i++) {
      BackedView item = adapter.getWidget(i, parent);
      // A new position attaches its item, and a different object at a known position replaces the
      // old one. The same object is left attached.
      if (i == items.size()) {
        items.add(item);
        host.attachItem(item.getView());
      } else if (items.get(i) != item) {
        host.detachItem(items.get(i).getView());
        items.set(i, item);
        host.attachItem(item.getView());
      }
      View view = item.getView();
      // Exact width and unbounded height, so each item takes the height it asks for.
      view.measure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      offsets[i + 1] = offsets[i] + view.getMeasuredHeight();
    }
    // Bottom stacking with a viewport of 800 and items 300 tall gives a start of 500; items taller
    // than the viewport give 0.
    start = direction == LayoutDirection.FROM_BOTTOM
        ? Math.max(0, scroller.getViewportLength() - offsets[count])
        : 0;
    for (int i = 0; i < count; i++) {
      items.get(i).getView().layout(left, start + offsets[i], left + width, start + offsets[i + 1]);
    }
    // The content length includes the start gap, so bottom-stacked items end exactly at the
    // viewport's bottom.
    scroller.setContentLength(start + offsets[count]);
    reporter.reportLayout(count, clock.now() - began);
    if (listener != null) {
      listener.onLayoutStateChanged();
    }
  }

  /** Lays out again when the item count changed; scrolling alone moves the placed items. */
  public void update(ListLayoutParams params) {
    // Only a change in count triggers layout; new content at the same count is not remeasured
    // here.
    if (items.size() != adapter.getCount()) {
      layout(params);
    }
  }

  public void release() {
    for (BackedView item : items) {
      host.detachItem(item.getView());
    }
    items.clear();
    offsets = new int[1];
  }

  /** Scrolls the least that shows the whole item. */
  public void bringIntoView(BackedView item) {
    if (item == null) {
      return;
    }
    View view = item.getView();
    float position = scroller.getScrollPosition();
    int viewport = scroller.getViewportLength();
    // A viewport of 400 scrolled to 100, with an item at 450 to 550, scrolls to 150. An item
    // already fully visible causes no scroll.
    if (view.getTop() < position) {
      scroller.scrollTo(view.getTop(), 0);
    } else if (view.getBottom() > position + viewport) {
      scroller.scrollTo(view.getBottom() - viewport, 0);
    }
  }

  public BackedView getItemView(int position) {
    return position >= 0 && position < items.size() ? items.get(position) : null;
  }

  public int getPosition(BackedView item) {
    return items.indexOf(item);
  }

  /** The item at the offset; before the first item 0, past the last the last. */
  public int getPositionAtOffset(int offset) {
    // With offsets 0, 100, 250 and a start of 0, offset 120 gives 1 and offset 999 gives 1; with
    // no items the result is -1.
    int count = offsets.length - 1;
    for (int i = 0; i < count; i++) {
      if (offset < start + offsets[i + 1]) {
        return i;
      }
    }
    return count - 1;
  }

  public int getOffsetForPosition(int position) {
    // The position is clamped, so a position equal to the count gives the end of the last item.
    return start + offsets[Math.max(0, Math.min(offsets.length - 1, position))];
  }

  public void setLayoutStateChangeListener(LayoutStateListener listener) {
    this.listener = listener;
  }
}
