/*
 * Holds one method, and implementers return the View to place; there is no other contract.
 */
package com.facebook.messenger.ui;

import android.view.View;

/**
 * A screen that gives the view its action bar shows as the title.
 */
public interface ActionBarHost {
  View getTitleView();
}
