/*
 * Makes a new, stateless ImageFetchMetrics on each call.
 */
package com.facebook.ui.images.fetch;

import com.facebook.inject.AbstractProvider;

public class ImageFetchMetricsProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new ImageFetchMetrics();
  }
}
