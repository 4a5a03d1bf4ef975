/*
 * Wraps another adapter and mirrors positions on the way in, leaving the count, the observer and
 * release to the wrapped adapter.
 */
package com.facebook.reflex.view.layout;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.facebook.reflex.view.container.BackedView;

/**
 * Shows an adapter's items last first.
 */
public class InverseIndexAdapter implements WidgetAwareAdapter {
  private final WidgetAwareAdapter adapter;

  public InverseIndexAdapter(WidgetAwareAdapter adapter) {
    this.adapter = adapter;
  }

  /** The position in the other order: with 5 items, 0 becomes 4 and 4 becomes 0. */
  public int convertPosition(int position) {
    // Uses the wrapped adapter's count at call time, so the mapping changes whenever that count
    // does.
    return adapter.getCount() - 1 - position;
  }

  @Override
  public int getCount() {
    return adapter.getCount();
  }

  @Override
  public BackedView getWidget(int position, ViewGroup parent) {
    return adapter.getWidget(convertPosition(position), parent);
  }

  @Override
  public void setDataSetObserver(DataSetObserver observer) {
    adapter.setDataSetObserver(observer);
  }

  @Override
  public void release() {
    adapter.release();
  }
}
