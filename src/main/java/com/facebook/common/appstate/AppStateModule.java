package com.facebook.common.appstate;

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
    require(ActivityListenerModule.class);
    require(TimeModule.class);
    bind(AppStateManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new AppStateManager(getInstanceOf(Clock.class));
      }
    }).asSingleton();
    bindMulti(ActivityListener.class).add(AppStateManager.class);
  }
}
