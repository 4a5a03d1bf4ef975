package com.facebook.common.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.common.activitylistener.annotations.AppInitializationNotRequired;
import com.facebook.common.reflect.AnnotationUtil;
import com.facebook.content.SecureContextHelper;

/**
 * This activity listener checks after each activity is created whether the application is
 * initialized. If it isn't, the activity is finished and the given activity is started instead,
 * with the original intent passed as "return_intent".
 *
 */
public class ActivityInitializationListener extends NoOpActivityListener {

  private final InitializationController controller;
  private final Class<? extends Activity> activityClass;
  private final SecureContextHelper launcher;

  public ActivityInitializationListener(InitializationController controller,
                                        SecureContextHelper launcher,
                                        Class<? extends Activity> activityClass) {
    this.controller = controller;
    this.activityClass = activityClass;
    this.launcher = launcher;
  }

  @Override
  public final void onActivityPostCreate(Activity activity, Bundle savedInstanceState) {
    // Activities annotated AppInitializationNotRequired, and every activity once initialized, keep
    // running.
    if (controller.isInitialized() ||
        AnnotationUtil.getInstance().hasAnnotation(activity.getClass(), AppInitializationNotRequired.class)) {
      return;
    }

    // activityClass must carry AppInitializationNotRequired or be created only after
    // initialization; otherwise it too is finished and relaunched here. The finished activity's
    // intent travels as the return_intent extra.
    Intent originalIntent = activity.getIntent();
    Intent splashIntent = new Intent(activity, activityClass);
    splashIntent.putExtra("return_intent", originalIntent);
    launcher.startActivity(splashIntent, activity);
    activity.finish();
  }
}
