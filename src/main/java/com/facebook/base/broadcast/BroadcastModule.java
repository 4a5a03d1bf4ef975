/*
 * Binds three singleton BroadcastManager channels under separate qualifier annotations:
 * in-process, same-package cross-process and app-permission gated. AppConfigModule is required
 * because the permission-gated channel reads AppConfig.
 */
package com.facebook.base.broadcast;

import com.facebook.config.app.AppConfigModule;
import com.facebook.inject.InjectionModule;

public class BroadcastModule extends InjectionModule {
  @Override
  protected final void configure() {
    require(AppConfigModule.class);

    bind(BroadcastManager.class).annotatedWith(LocalBroadcast.class).toProvider(new LocalBroadcastProvider()).asSingleton();
    bind(BroadcastManager.class).annotatedWith(CrossFbProcessBroadcast.class).toProvider(new CrossFbProcessBroadcastProvider()).asSingleton();
    bind(BroadcastManager.class).annotatedWith(CrossFbAppBroadcast.class).toProvider(new CrossFbAppBroadcastProvider()).asSingleton();
  }
}
