/*
 * Adapts a framework ListAdapter to the source interface with an anonymous class that forwards
 * each call unchanged. It hands that class to the wrapper together with the list's context, which
 * is the only use made of the list.
 */
package com.facebook.reflex.view.layout;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.facebook.reflex.view.ReflexListView;

/**
 * Gives a framework list adapter's items to a Reflex list.
 */
public class ListAdapterBridge extends ListAdapterWrapper {
  public ListAdapterBridge(final ListAdapter adapter, ReflexListView list) {
    super(new ListAdapterSource() {
      @Override
      public int getCount() {
        return adapter.getCount();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
      }

      @Override
      public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
      }

      @Override
      public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
      }
    }, list.getContext());
  }
}
