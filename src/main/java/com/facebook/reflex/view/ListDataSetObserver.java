package com.facebook.reflex.view;

import android.database.DataSetObserver;

/**
 * Lays a Reflex list out again when its data changes.
 */
class ListDataSetObserver extends DataSetObserver {
  private final ReflexListView list;

  ListDataSetObserver(ReflexListView list) {
    this.list = list;
  }

  @Override
  public void onChanged() {
    list.requestLayout();
  }

  @Override
  public void onInvalidated() {
    list.requestLayout();
  }
}
