/*
 * A plain View with no drawing or sizing of its own; its look comes from the attributes it is
 * inflated with.
 */
package com.facebook.widget.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The space a refreshable view shows past its pull-to-refresh item.
 */
public class RefreshableViewOverflowItem extends View {
  public RefreshableViewOverflowItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
