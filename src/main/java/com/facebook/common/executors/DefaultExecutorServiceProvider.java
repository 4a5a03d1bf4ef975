/*
 * Static lookup of the ScheduledExecutorService bound under @DefaultExecutorService; it returns
 * whatever the injector holds for that key.
 */
package com.facebook.common.executors;

import com.facebook.inject.Injectable;

import java.util.concurrent.ScheduledExecutorService;

public final class DefaultExecutorServiceProvider {
  private DefaultExecutorServiceProvider() {
  }

  /**
   * The app's shared pool of background threads.
   */
  public static ScheduledExecutorService getInstance(Injectable injector) {
    return injector.getAnnotatedInstance(
        ScheduledExecutorService.class, DefaultExecutorService.class);
  }
}
