/*
 * Both entry points build a NuxStepEvent and ask the navigator for the next intent. start passes
 * no current fragment and the initial logs; onStepDone passes the fragment in the container plus
 * the action and logs from the step's intent. show then either reports completion or instantiates
 * the named fragment class, with the navigation logs as its only argument, and swaps it into the
 * container. The NuxFlowState field is set by inject and must be present before onStepDone runs.
 */
package com.facebook.messenger.neue.nux;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.facebook.base.fragment.NavigableFragment;
import com.facebook.base.fragment.NavigationIntentBuilder;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

/**
 * Shows the NUX's steps in a container of its activity: asks the {@link NeueNuxNavigator} for the
 * step after the one shown and shows it as its {@link NavigationIntentBuilder} intent says
 * (animations, back stack kept or cleared), or tells the activity the NUX is complete.
 */
public class NeueNuxNavigableFragmentController {
  /**
   * A navigator intent with this action ends the NUX instead of naming a fragment.
   */
  public static final String ACTION_NUX_COMPLETE =
      "com.facebook.messenger.neue.nux.NeueNuxActivity.NUX_COMPLETE";

  /** Hears the NUX's end. */
  public interface Listener {
    void onNuxComplete();
  }

  private final FragmentActivity activity;
  private final int containerId;
  private final NeueNuxNavigator navigator;
  private final Listener listener;
  private NuxFlowState nuxFlowState;

  public NeueNuxNavigableFragmentController(FragmentActivity activity, int containerId,
      NeueNuxNavigator navigator, Listener listener) {
    this.activity = activity;
    this.containerId = containerId;
    this.navigator = navigator;
    this.listener = listener;
  }

  @Inject
  public final void inject(NuxFlowState nuxFlowState) {
    this.nuxFlowState = nuxFlowState;
  }

  /** Shows the flow's first step. */
  public void start(NavigationLogs logs) {
    show(navigator.getNextIntent(new NuxStepEvent(null, null, logs)));
  }

  /** Goes on from the step shown, which ended as the intent of {@link NuxStepEvent#toIntent} says. */
  public void onStepDone(Intent stepIntent) {
    // The container must hold a NavigableFragment when a step ends; the cast requires it, and
    // getClass needs the lookup to be non-null.
    NavigableFragment current =
        (NavigableFragment) activity.getSupportFragmentManager().findFragmentById(containerId);
    // Counts neue_nux_step_done and, for ContactImportFragment for example,
    // neue_nux_step_done_ContactImportFragment.
    nuxFlowState.logEvent("step_done",
        ImmutableMap.of("step", current.getClass().getSimpleName()));
    show(navigator.getNextIntent(new NuxStepEvent(current, stepIntent.getStringExtra("step_action"),
        (NavigationLogs) stepIntent.getParcelableExtra("navigation_logs"))));
  }

  private void show(Intent intent) {
    if (ACTION_NUX_COMPLETE.equals(intent.getAction())) {
      listener.onNuxComplete();
      return;
    }
    Bundle arguments = new Bundle();
    // Only the logs are passed to the new fragment; the intent's other extras steer this method
    // and are not forwarded.
    arguments.putParcelable("navigation_logs", intent.getParcelableExtra("navigation_logs"));
    Fragment fragment = Fragment.instantiate(activity,
        intent.getStringExtra(NavigationIntentBuilder.EXTRA_FRAGMENT_CLASS), arguments);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    // Clearing pops every back-stack entry before the replace, so back cannot return to earlier
    // steps.
    if (intent.getBooleanExtra(NavigationIntentBuilder.EXTRA_CLEAR_BACK_STACK, false)) {
      fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    int[] animations = intent.getIntArrayExtra(NavigationIntentBuilder.EXTRA_ANIMATIONS);
    // The first step shows at once; the later ones fade in as the one before fades out.
    if (animations != null && fragmentManager.findFragmentById(containerId) != null) {
      // The array must hold four animation resource ids, in the order enter, exit, pop enter, pop
      // exit.
      transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
    }
    transaction.replace(containerId, fragment);
    if (intent.getBooleanExtra(NavigationIntentBuilder.EXTRA_ADD_TO_BACK_STACK, false)) {
      // Only steps added to the back stack let back return to the step they replaced.
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }
}
