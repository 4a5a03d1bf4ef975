/*
 * Builds a new injector for the Robolectric test application from two modules: one holding a
 * ProcessName made from the application's package name, and one the caller passes in. A test uses
 * the caller's module to bind what the app's own modules leave unbound.
 */
package com.facebook.testing;

import android.app.Application;

import com.facebook.common.process.ProcessName;
import com.facebook.inject.FbInjector;
import com.facebook.inject.FbInjectorImpl;
import com.facebook.inject.Module;
import com.facebook.inject.process.ProcessNameModule;
import com.google.common.collect.ImmutableList;

import org.robolectric.RuntimeEnvironment;

/**
 * Rebuilds the application's injector as MessengerApplication does, from the modules listed for
 * the process, plus a module of the test's for what a later part of the program binds.
 */
public final class AppInjector {
  private AppInjector() {
  }

  public static FbInjector withModule(Module extra) {
    Application application = RuntimeEnvironment.getApplication();
    return FbInjectorImpl.create(application, ImmutableList.of(
        new ProcessNameModule(new ProcessName(application.getPackageName())), extra));
  }
}
