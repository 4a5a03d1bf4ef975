/*
 * A NUX step showing the welcome layout. Its continue button first sets
 * MessengerPrefKeys.NUX_INTRO_PENDING to false and then navigates with a step-done intent carrying
 * no action and this step's logs.
 */
package com.facebook.messenger.neue.nux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.fragment.BaseFragment;
import com.facebook.orca.prefs.MessengerPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The NUX's first screen, shown once (while MessengerPrefKeys.NUX_INTRO_PENDING is unset or
 * true): what the app is; continue goes on and marks the introduction seen.
 */
public class NuxIntroFragment extends BaseFragment implements CameraController {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutResourceIds.orca_neue_nux_upgrade_welcome, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    findView(R.id.continue_button).setOnClickListener(view -> {
      // The flag is written before navigating, so the intro counts as seen even if the next step
      // is never finished.
      getInjector().getInstance(FbSharedPreferences.class).edit()
          .putBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, false).commit();
      navigate(NuxStepEvent.toIntent(new NuxStepEvent(this, null, getNavigationLogs())));
    });
  }

  @Override
  public NavigationLogs getNavigationLogs() {
    Bundle arguments = getArguments();
    // A null from missing arguments makes putAll add nothing, leaving only dest_module=nux_intro.
    return new NavigationLogsBuilder()
        .putAll(arguments == null ? null : (NavigationLogs) arguments.getParcelable("navigation_logs"))
        .put("dest_module", "nux_intro").build();
  }
}
