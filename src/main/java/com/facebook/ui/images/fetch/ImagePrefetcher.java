/*
 * Starts loads through the coordinator and drops the future they return. Failures are not reported
 * to the caller.
 */
package com.facebook.ui.images.fetch;

/**
 * Fetches images into the cache ahead of showing them.
 */
public class ImagePrefetcher {
  private final ImageFetchCoordinator coordinator;

  public ImagePrefetcher(ImageFetchCoordinator coordinator) {
    this.coordinator = coordinator;
  }

  public void prefetch(ImageParams params) {
    // If a load for the same key is already running, this joins it rather than starting a second
    // one.
    coordinator.fetch(params);
  }
}
