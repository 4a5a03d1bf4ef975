/*
 * Registers AppStateManager as a singleton built from the clock and the local broadcast manager,
 * and adds it to the set of activity listeners so it hears activity starts and stops.
 */
package com.facebook.common.appstate;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.common.activitylistener.ActivityListenerModule;
import com.facebook.common.time.Clock;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

/**
 * The app's foreground state, kept by an activity listener.
 */
public class AppStateModule extends AbstractModule {
  @Override
  protected void configure() {
    // The provider below needs Clock and the annotated BroadcastManager, which these modules
    // supply.
    require(ActivityListenerModule.class);
    require(TimeModule.class);
    require(BroadcastModule.class);
    // asSingleton keeps a single manager, so one activity count is shared by everything that
    // injects it.
    bind(AppStateManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new AppStateManager(getInstanceOf(Clock.class),
            getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class));
      }
    }).asSingleton();
    bindMulti(ActivityListener.class).add(AppStateManager.class);
  }
}
