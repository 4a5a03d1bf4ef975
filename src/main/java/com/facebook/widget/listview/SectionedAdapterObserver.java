/*
 * Forwards both callbacks to the wrapping SectionedAdapter, so its own observers hear each change
 * or invalidation of the base as one of its own.
 */
package com.facebook.widget.listview;

import android.database.DataSetObserver;

/**
 * Passes a sectioned base's data changes on to the adapter that wraps it.
 */
final class SectionedAdapterObserver extends DataSetObserver {
  private final SectionedAdapter adapter;

  SectionedAdapterObserver(SectionedAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onChanged() {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onInvalidated() {
    adapter.notifyDataSetInvalidated();
  }
}
