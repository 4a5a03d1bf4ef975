package com.facebook.widget.animatablelistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter to be used with AnimatableListView.
 */
public interface AnimatableItemAdapter<T> {

  /**
   * Returns the number of elements in the list.
   */
  int getCount();

  /**
   * Returns a fully constructed view using the convertView to render the item.
   */
  View getView(T item, View convertView, ViewGroup parent);

  /**
   * Returns whether the provided item is selectable.
   */
  boolean isSelectable(T item);

  /**
   * Returns a unique id for the provided item.  As soon as two items return the same id, then the
   * list is unstable.
   */
  long getItemId(T item);

  /**
   * Returns the type of the item.  Used to properly recycle views.  View types should increase
   * monotonically from 0.
   */
  int getItemViewType(T item);
}
