/*
 * The states a RefreshableViewBase passes through during one pull gesture.
 */
package com.facebook.widget.refreshableview;

/**
 * Where a pull-to-refresh gesture stands.
 */
public enum PullState {
  NORMAL,
  PULL_TO_REFRESH,
  PUSH_TO_REFRESH,
  RELEASE_TO_REFRESH,
  LOADING
}
