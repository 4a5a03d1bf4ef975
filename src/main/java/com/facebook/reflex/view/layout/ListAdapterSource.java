/*
 * Declares the four adapter calls the list wrapper depends on; the convert view given to getView
 * may be null when there is nothing to reuse.
 */
package com.facebook.reflex.view.layout;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import javax.annotation.Nullable;

/**
 * The part of an adapter a list needs: its items' count and views, and change notices.
 */
public interface ListAdapterSource {
  int getCount();

  View getView(int position, @Nullable View convertView, ViewGroup parent);

  void registerDataSetObserver(DataSetObserver observer);

  void unregisterDataSetObserver(DataSetObserver observer);
}
