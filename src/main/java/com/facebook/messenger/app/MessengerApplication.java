/*
 * Bootstraps the app process. On create it finds the name of the running process, builds the
 * injector around a module that carries that name, and hands the injector to the startup sequence.
 * Initializers are grouped by annotation slot. In each slot the module initializers are timed into
 * one map, which is logged when the slot finishes, and the plain initializers then run without
 * timing.
 */
package com.facebook.messenger.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.init.InitTimer;
import com.facebook.common.init.Initializer;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.init.NeedsHighPriorityInitOnBackgroundThread;
import com.facebook.common.init.NeedsLowPriorityInitOnBackgroundThread;
import com.facebook.common.init.NeedsLowPriorityInitOnUiThread;
import com.facebook.common.process.ProcessName;
import com.facebook.inject.FbInjector;
import com.facebook.inject.FbInjectorImpl;
import com.facebook.inject.Module;
import com.facebook.inject.process.ProcessNameModule;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * Creates the application's injector from the modules listed for this process, then runs the
 * initializers the modules declare.
 */
public class MessengerApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    FbInjector injector = FbInjectorImpl.create(this, ImmutableList.<Module>of(
        new ProcessNameModule(new ProcessName(currentProcessName()))));
    runInitializers(injector);
  }

  /**
   * Finds this process among the running app processes by matching its pid. If none matches, it
   * falls back to the package name, which Android gives the default process.
   */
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

  /**
   * The high priority initializers run first, on a background thread; then the low priority ones
   * on the UI thread and on that background thread. One of the latter starts the initializers
   * that wait until the UI has loaded.
   */
  private static void runInitializers(final FbInjector injector) {
    final ThreadExecutor executor = AndroidThreadExecutor.getInstance(injector);
    final InitTimer timer = InitTimer.getInstance(injector);
    // The high priority slot runs inside this task before the UI slot is posted, and that is what
    // makes it finish before either low priority slot starts; running it anywhere else would let
    // those slots start early.
    executor.runOnBackgroundThread("app_init", () -> {
      runInitializers(injector, timer, NeedsHighPriorityInitOnBackgroundThread.class);
      // The UI slot is posted rather than run here, so it goes ahead on the UI thread while the
      // background low priority slot runs in this task.
      executor.postToUiThread(
          () -> runInitializers(injector, timer, NeedsLowPriorityInitOnUiThread.class));
      runInitializers(injector, timer, NeedsLowPriorityInitOnBackgroundThread.class);
    });
  }

  private static void runInitializers(
      FbInjector injector, InitTimer timer, Class<? extends Annotation> slot) {
    // Each slot gets a fresh map, so the logged timings cover only that slot's module
    // initializers.
    Map<String, String> timings = Maps.newHashMap();
    for (ModuleInitializer initializer : injector.getAnnotatedSet(ModuleInitializer.class, slot)) {
      timer.timeInitialization(initializer, slot.getSimpleName(), timings);
    }
    // Plain initializers run after all the module initializers of the slot and are left out of the
    // timings.
    for (Initializer initializer : injector.getAnnotatedSet(Initializer.class, slot)) {
      initializer.initialize();
    }
    timer.logTimings(MessengerApplication.class, timings);
  }
}
