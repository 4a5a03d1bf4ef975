package com.facebook.reflex.view;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.reflex.view.layout.LayoutControllerHost;

/**
 * Places a layout controller's items in a Reflex list.
 */
class ListLayoutControllerHost implements LayoutControllerHost {
  private final ReflexListView list;

  ListLayoutControllerHost(ReflexListView list) {
    this.list = list;
  }

  @Override
  public ViewGroup getItemParent() {
    return list;
  }

  @Override
  public void attachItem(View item) {
    list.addItemView(item);
  }

  @Override
  public void detachItem(View item) {
    list.removeItemView(item);
  }
}
