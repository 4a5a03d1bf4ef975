/*
 * Spacer row that holds the row before it and reports TAIL, which the list view draws as a blank
 * spacer.
 */
package com.facebook.orca.threadview;

/**
 * The space after the last row of the list, which it follows.
 */
public class ThreadViewTailRow implements ThreadViewItem {
  public final ThreadViewItem lastRow;

  public ThreadViewTailRow(ThreadViewItem lastRow) {
    this.lastRow = lastRow;
  }

  @Override
  public ThreadViewRowSource getRowSource() {
    return ThreadViewRowSource.TAIL;
  }
}
