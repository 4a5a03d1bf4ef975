/*
 * Lets a layout controller read a count, fetch each position's backed view, register one observer
 * or none, and release the adapter's resources.
 */
package com.facebook.reflex.view.layout;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.facebook.reflex.view.container.BackedView;

import javax.annotation.Nullable;

/**
 * An adapter whose items are backed views, one kept per position.
 */
public interface WidgetAwareAdapter {
  int getCount();

  /** The item at the position, bound to the current data. */
  BackedView getWidget(int position, ViewGroup parent);

  void setDataSetObserver(@Nullable DataSetObserver observer);

  void release();
}
