/*
 * Static view that only inflates the contact picker's loading-more layout, with no attributes and
 * no default style.
 */
package com.facebook.orca.contacts.picker;

import android.content.Context;

import com.facebook.LayoutResourceIds;
import com.facebook.widget.CustomViewGroup;

public final class LoadingMoreView extends CustomViewGroup {
  public LoadingMoreView(Context context) {
    super(context, null, 0);
    setContentView(LayoutResourceIds.orca_contact_picker_loading_more);
  }
}
