/*
 * The contract the NUX controller relies on: a navigable fragment that can report its navigation
 * logs.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.base.fragment.NavigableFragment;

/**
 * A NUX step: a fragment the NUX host shows, with the logs it was reached with and adds to.
 */
public interface CameraController extends NavigableFragment {
  NavigationLogs getNavigationLogs();
}
