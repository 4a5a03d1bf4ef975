/*
 * Binds nothing itself; configure only declares that ExecutorsModule must also be installed.
 */
package com.facebook.http.executors;

import com.facebook.common.executors.ExecutorsModule;
import com.facebook.inject.AbstractModule;

/**
 * Requests run on the app's executors.
 */
public class HttpExecutorsModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ExecutorsModule.class);
  }
}
