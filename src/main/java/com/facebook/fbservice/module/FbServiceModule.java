/*
 * Its configure binds nothing, so installing it adds no bindings; the factories reach the shared
 * registry through OperationQueueRegistry.getInstance instead.
 */
package com.facebook.fbservice.module;

import com.facebook.inject.AbstractLibraryModule;

/**
 * The operation queues. Modules that route operations require it, and register their types on
 * the {@link com.facebook.fbservice.service.OperationQueueRegistry} once the injector exists.
 */
public class FbServiceModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
  }
}
