/*
 * Implemented by ThreadViewFragment, which passes itself to ThreadViewMenuController.initialize.
 */
package com.facebook.orca.threadview;

/**
 * What shows a thread view: its options menu is rebuilt when what the menu offers changes.
 */
public interface ThreadViewHost {
  void invalidateOptionsMenu();
}
