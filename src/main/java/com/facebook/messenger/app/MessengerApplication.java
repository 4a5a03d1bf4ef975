package com.facebook.messenger.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.facebook.common.process.ProcessName;
import com.facebook.inject.FbInjectorImpl;
import com.facebook.inject.Module;
import com.facebook.inject.process.ProcessNameModule;
import com.google.common.collect.ImmutableList;

/**
 * Creates the application's injector from the modules listed for this process.
 */
public class MessengerApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    FbInjectorImpl.create(this, ImmutableList.<Module>of(
        new ProcessNameModule(new ProcessName(currentProcessName()))));
  }

  private String currentProcessName() {
    ActivityManager activityManager =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
      if (info.pid == Process.myPid()) {
        return info.processName;
      }
    }
    return getPackageName();
  }
}
