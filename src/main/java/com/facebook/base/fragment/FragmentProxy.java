/*
 * Handed to each BaseFragmentListener in onCreate so it can reach the fragment's base handling of
 * a selected menu item.
 */
package com.facebook.base.fragment;

import android.view.MenuItem;

/**
 * The fragment's own implementations of the calls its listeners may take over.
 */
public interface FragmentProxy {
  boolean onOptionsItemSelected(MenuItem item);
}
