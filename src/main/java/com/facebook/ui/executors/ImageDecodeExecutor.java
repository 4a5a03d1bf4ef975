/*
 * Has no pool of its own: getInstance returns the injector's default executor service, so image
 * work shares its threads and queue with everything else run there.
 */
package com.facebook.ui.executors;

import com.facebook.common.executors.DefaultExecutorServiceProvider;
import com.facebook.inject.Injectable;

import java.util.concurrent.ExecutorService;

/**
 * Where images are fetched, decoded and written to their caches: the app's background pool.
 */
public final class ImageDecodeExecutor {
  private ImageDecodeExecutor() {
  }

  public static ExecutorService getInstance(Injectable injector) {
    return DefaultExecutorServiceProvider.getInstance(injector);
  }
}
