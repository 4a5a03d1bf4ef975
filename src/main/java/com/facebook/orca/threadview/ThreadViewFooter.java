/*
 * Marker row that only reports the FOOTER source, which selects its view type in the list adapter.
 */
package com.facebook.orca.threadview;

/**
 * A row that the thread view may put under all the messages.
 */
public class ThreadViewFooter implements ThreadViewItem {
  @Override
  public ThreadViewRowSource getRowSource() {
    return ThreadViewRowSource.FOOTER;
  }
}
