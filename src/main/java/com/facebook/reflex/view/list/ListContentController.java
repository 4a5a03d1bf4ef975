/*
 * Sizes a content view from the list. measureChildren must run before layoutChildren, which places
 * the view at the origin with its measured size and gives its backing widget the same size.
 */
package com.facebook.reflex.view.list;

import android.view.View;

import com.facebook.reflex.ScrollState;
import com.facebook.reflex.view.ControlledListView;
import com.facebook.reflex.view.container.ScrollerController;

/**
 * Measures and places a controlled list's content view at the list's width and its own height,
 * which becomes the length the scroller scrolls over.
 */
public class ListContentController {
  private final ControlledListView list;
  private final ScrollerController scroller;
  private final ListContentView root;

  public ListContentController(
      ControlledListView list, ScrollerController scroller, ListContentView root) {
    this.list = list;
    this.scroller = scroller;
    this.root = root;
  }

  public void measureChildren() {
    // Exact width and unbounded height, so the content takes all the height it asks for.
    root.measure(
        View.MeasureSpec.makeMeasureSpec(list.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
  }

  public void layoutChildren() {
    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    root.getBackingWidget().setSize(root.getMeasuredWidth(), root.getMeasuredHeight());
  }

  /** Redraws the content once a scroll comes to rest. */
  public void dispatchScrollState(ScrollState state, float dx) {
    // Only the Idle state redraws; while scrolling, the content stays as it was last drawn.
    if (state == ScrollState.Idle) {
      root.invalidate();
    }
  }
}
