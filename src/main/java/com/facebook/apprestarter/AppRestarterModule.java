/*
 * Binds one AppRestarter, made on first request from the injector's Context and AlarmManager,
 * after requiring SystemServiceModule.
 */
package com.facebook.apprestarter;

import android.app.AlarmManager;
import android.content.Context;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

public class AppRestarterModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SystemServiceModule.class);
    // asSingleton keeps that first instance for every later request.
    bind(AppRestarter.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new AppRestarter(getInstanceOf(Context.class), getInstanceOf(AlarmManager.class));
      }
    }).asSingleton();
  }
}
