/*
 * Injection module that binds nothing itself; its configuration consists only of requiring
 * SystemServiceModule.
 */
package com.facebook.common.services;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.BaseModule;

public class SystemServicesModule extends BaseModule {

  @Override
  protected final void configure() {
    // Pulls in SystemServiceModule's bindings.
    require(SystemServiceModule.class);
  }
}
