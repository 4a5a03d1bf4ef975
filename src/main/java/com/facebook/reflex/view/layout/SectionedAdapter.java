/*
 * Wraps each header and footer view in its own frame at construction and presents a single
 * position range: headers, then the wrapped adapter's items, then footers. Only the wrapped
 * adapter receives the observer.
 */
package com.facebook.reflex.view.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.reflex.view.ReflexFrameLayout;
import com.facebook.reflex.view.container.BackedView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter's items between a list's header and footer views.
 */
public class SectionedAdapter implements WidgetAwareAdapter {
  private final List<ReflexFrameLayout> headers = new ArrayList<>();
  private final List<ReflexFrameLayout> footers = new ArrayList<>();
  private final WidgetAwareAdapter adapter;

  public SectionedAdapter(
      Context context,
      List<ListView.FixedViewInfo> headerViews,
      List<ListView.FixedViewInfo> footerViews,
      WidgetAwareAdapter adapter) {
    this.adapter = adapter;
    frame(context, headerViews, headers);
    frame(context, footerViews, footers);
  }

  private static void frame(
      Context context, List<ListView.FixedViewInfo> views, List<ReflexFrameLayout> frames) {
    for (ListView.FixedViewInfo info : views) {
      ReflexFrameLayout frame = new ReflexFrameLayout(context, null);
      // Android refuses to add a view that already has a parent, so each fixed view must be
      // detached when this runs.
      frame.addView(info.view);
      frames.add(frame);
    }
  }

  @Override
  public int getCount() {
    return headers.size() + adapter.getCount() + footers.size();
  }

  @Override
  public BackedView getWidget(int position, ViewGroup parent) {
    // With 2 headers, 5 items and 1 footer, position 1 is header 1, position 4 is item 2, and
    // position 7 is footer 0.
    if (position < headers.size()) {
      return headers.get(position);
    }
    int itemPosition = position - headers.size();
    if (itemPosition < adapter.getCount()) {
      return adapter.getWidget(itemPosition, parent);
    }
    return footers.get(itemPosition - adapter.getCount());
  }

  @Override
  public void setDataSetObserver(DataSetObserver observer) {
    adapter.setDataSetObserver(observer);
  }

  @Override
  public void release() {
    adapter.release();
    // Emptying the frames detaches the fixed views, so they can be added elsewhere.
    for (ReflexFrameLayout frame : headers) {
      frame.removeAllViews();
    }
    for (ReflexFrameLayout frame : footers) {
      frame.removeAllViews();
    }
  }
}
