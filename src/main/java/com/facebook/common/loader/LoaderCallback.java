/*
 * Callbacks that a loader makes for each load, keyed by the params the load was started with. The
 * params, results and errors are all untyped.
 */
package com.facebook.common.loader;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hears a loader's work on the UI thread: a load started (with the future that runs it), each
 * result it gives, and how the load ended.
 */
public interface LoaderCallback {
  void onLoadingAsync(Object params, ListenableFuture future);

  void onNewResult(Object params, Object result);

  void onLoadSucceeded(Object params, Object result);

  void onLoadError(Object params, Object error);
}
