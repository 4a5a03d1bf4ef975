/*
 * The host activity of the NUX. It sets a flow on the shared NeueNuxNavigator, creates a fragment
 * controller over nux_fragment_container, injects that controller, and shows the first step on a
 * fresh start. Each step's navigate call arrives in onNavigate and is passed to the controller,
 * which calls back onNuxComplete at the end.
 */
package com.facebook.messenger.neue.nux;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.base.activity.NavigationHost;
import com.facebook.base.activity.NavigationListener;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.orca.threadlist.ForThreadListActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.collect.ImmutableMap;

/**
 * The NUX: walks the flow named by the extra "flow_param" ("full_nux_flow", the default, or
 * "phone_number_flow") step by step; at its end marks the NUX completed and goes on to the
 * thread-list screen.
 */
public class NeueNuxActivity extends FbBaseActivity
    implements NavigationListener, NeueNuxNavigableFragmentController.Listener {
  private NeueNuxNavigator navigator;
  private NeueNuxNavigableFragmentController controller;

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    setContentView(LayoutResourceIds.orca_neue_nux_activity);
    String flow = getIntent().getStringExtra("flow_param");
    navigator = NeueNuxNavigator.getInstance(getInjector());
    navigator.setFlow(flow == null ? "full_nux_flow" : flow);
    controller = new NeueNuxNavigableFragmentController(this, R.id.nux_fragment_container,
        navigator, this);
    // Injection supplies the NuxFlowState that onStepDone logs through, so it must happen before
    // any step ends.
    getInjector().injectComponent(NeueNuxNavigableFragmentController.class, controller);
    // After recreation the fragment manager restores the step that was shown, so calling start
    // again would return to the first step.
    if (savedInstanceState == null) {
      // The initial logs hold only source_module, set to the flow name, for example
      // source_module=full_nux_flow.
      controller.start(new NavigationLogs(ImmutableMap.of("source_module", navigator.getFlow())));
    }
  }

  @Override
  public void onNavigate(NavigationHost host, Intent intent) {
    controller.onStepDone(intent);
  }

  @Override
  public void onNuxComplete() {
    getInjector().getInstance(FbSharedPreferences.class).edit()
        .putBoolean(NeuePrefKeys.NUX_COMPLETED, true).commit();
    navigator.clearFlow();
    startActivity(new Intent().setComponent(
        getInjector().getInstance(ComponentName.class, ForThreadListActivity.class)));
    // finish removes the NUX from the task, so back from the thread list does not return to it.
    finish();
  }
}
