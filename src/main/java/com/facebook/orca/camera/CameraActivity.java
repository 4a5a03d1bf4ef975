/*
 * Sets a layout holding a fragment container, and puts a new camera fragment into it on a fresh
 * start.
 */
package com.facebook.orca.camera;

import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.activity.BaseFbActivity;
import com.facebook.camera.views.CameraFragment;

/**
 * The camera screen: locked to portrait in the manifest, as the camera's controller asks, it
 * shows a {@link CameraFragment}.
 */
public class CameraActivity extends BaseFbActivity {
  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setContentView(LayoutResourceIds.camera_fragment_container);
    // Only on a fresh start: after recreation the fragment manager restores the fragment itself,
    // so adding one here would stack a second.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.camera_fragment_container, new CameraFragment())
          .commit();
    }
  }
}
