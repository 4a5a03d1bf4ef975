/*
 * Only onRefresh has to be written; onPullStart and onPullEnd do nothing by default.
 */
package com.facebook.widget.refreshableview;

/**
 * Hears a refreshable view's gestures: a pull starts, a refresh is asked for, the pull ends.
 */
public abstract class RefreshListener {
  public void onPullStart() {
  }

  /** {@code manual} is true when the user's pull asked for the refresh. */
  public abstract void onRefresh(boolean manual);

  public void onPullEnd() {
  }
}
