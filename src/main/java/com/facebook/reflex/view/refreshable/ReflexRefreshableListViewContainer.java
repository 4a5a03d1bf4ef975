/*
 * Adds nothing to RefreshableListViewContainer; its one constructor passes the context and layout
 * attributes straight through, so it can be inflated from layout XML.
 */
package com.facebook.reflex.view.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.refreshableview.RefreshableListViewContainer;

/**
 * Reflex substitute for RefreshableListViewContainer.
 */
public class ReflexRefreshableListViewContainer extends RefreshableListViewContainer {
  public ReflexRefreshableListViewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
