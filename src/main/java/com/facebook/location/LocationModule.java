/*
 * Wires the location package into the injector. It first requires the executor, time, system
 * service, shared preferences and service modules, then lets LocationModuleBinder register its
 * bindings, and adds two bindings by hand. LocationPoller is resolved on each injection through a
 * fresh LocationPollerProvider, which gets providers of both location sources rather than
 * instances. ZeroRatingController is built once from the shared preferences.
 */
package com.facebook.location;

import android.content.Context;

import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.zero.ZeroRatingController;

/**
 * The location sources, their managers and the location queue. The poller is chosen anew by
 * LocationPollerProvider for each injection.
 */
public class LocationModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    require(ExecutorsModule.class);
    require(TimeModule.class);
    require(SystemServiceModule.class);
    require(SharedPrefsModule.class);
    require(FbServiceModule.class);
    LocationModuleBinder.registerBindings(getBinder());

    // Handing over providers means neither location source is built unless LocationPollerProvider
    // calls get() on its provider.
    bind(LocationPoller.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new LocationPollerProvider(
            getInstanceOf(Context.class),
            getInstanceOf(ZeroRatingController.class),
            getClassProvider(FallbackLocationSource.class),
            getClassProvider(LocationSignalSource.class)).get();
      }
    });
    // asSingleton keeps one controller per injector, so the sources and the poller read the same
    // zero-rating state.
    bind(ZeroRatingController.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ZeroRatingController(getInstanceOf(FbSharedPreferences.class));
      }
    }).asSingleton();
  }
}
