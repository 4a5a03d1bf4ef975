/*
 * Carries a step's end between its fragment and the controller. toIntent packs the action and logs
 * into extras, and the controller unpacks them into a new event for the navigator.
 */
package com.facebook.messenger.neue.nux;

import android.content.Intent;

import com.facebook.base.fragment.NavigableFragment;

import javax.annotation.Nullable;

/**
 * A NUX step ending: the step's fragment (null when the flow starts), the way it ended (such as
 * "RequestCodeFragment.action_skip", null for the usual way on) and the logs for the next step.
 */
public final class NuxStepEvent {
  /** The action of the intent a step's fragment navigates with when it ends. */
  public static final String ACTION_STEP_DONE = "com.facebook.messenger.neue.nux.STEP_DONE";

  /**
   * Null only for the event the controller builds to start a flow.
   */
  @Nullable public final NavigableFragment fragment;
  @Nullable public final String action;
  public final NavigationLogs navigationLogs;

  public NuxStepEvent(@Nullable NavigableFragment fragment, @Nullable String action,
      NavigationLogs navigationLogs) {
    this.fragment = fragment;
    this.action = action;
    this.navigationLogs = navigationLogs;
  }

  /** The intent the step's fragment hands to its host: the way it ended and the logs. */
  public static Intent toIntent(NuxStepEvent event) {
    // A null action is stored as a null extra, and getStringExtra reads it back as null.
    return new Intent(ACTION_STEP_DONE)
        .putExtra("step_action", event.action)
        .putExtra("navigation_logs", event.navigationLogs);
  }
}
