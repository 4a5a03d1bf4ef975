/*
 * A list-item view that owns one BackingWidget, created with the view and returned as the same
 * instance on every getBackingWidget call, so all callers of one view share that widget.
 */
package com.facebook.reflex.view.list;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.reflex.core.BackingWidget;
import com.facebook.widget.refreshableview.RefreshableViewItem;

/**
 * Reflex substitute for RefreshableViewItem: the content a controlled list scrolls, backed by the
 * widget the list's scroller is attached to.
 */
public class ListContentView extends RefreshableViewItem {
  private final BackingWidget widget = new BackingWidget();

  public ListContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackingWidget getBackingWidget() {
    return widget;
  }
}
