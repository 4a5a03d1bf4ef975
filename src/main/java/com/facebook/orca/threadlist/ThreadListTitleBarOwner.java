/*
 * Gives code that hosts the thread list access to the activity's own title bar.
 */
package com.facebook.orca.threadlist;

import com.facebook.widget.titlebar.TitleBar;

/**
 * A thread-list activity that shows its own title bar.
 */
public interface ThreadListTitleBarOwner {
  TitleBar getTitleBar();
}
