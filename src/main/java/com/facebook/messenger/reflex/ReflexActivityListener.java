/*
 * Reports hidden activities to ReflexAbTestManager so that it records whether the last one was an
 * FbBaseActivity.
 */
package com.facebook.messenger.reflex;

import android.app.Activity;
import android.os.Build;

import com.facebook.base.activity.FbBaseActivity;
import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.reflex.ReflexHostActivity;

public class ReflexActivityListener extends NoOpActivityListener {
    private ReflexAbTestManager manager;

    public ReflexActivityListener(ReflexAbTestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityHidden(Activity activity) {
        // Acts only on SDK 9 or later and only for FbBaseActivity or ReflexHostActivity instances.
        // Other activities leave the recorded state unchanged.
        if (Build.VERSION.SDK_INT >= 9 && ((activity instanceof FbBaseActivity) || (activity instanceof ReflexHostActivity))) {
            this.manager.onForegroundActivity(activity);
        }
    }
}
