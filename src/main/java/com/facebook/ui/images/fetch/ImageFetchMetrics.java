/*
 * Names the two gatekeepers this feature needs, so the gatekeeper system can load their values. It
 * only lists the names and never reads them.
 */
package com.facebook.ui.images.fetch;

import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.collect.ImmutableSet;

/**
 * The gatekeepers of image fetching and its caches.
 */
public class ImageFetchMetrics implements GatekeeperSetProvider {
  @Override
  public ImmutableSet<String> getNames() {
    return ImmutableSet.of(
        "fb4a_enable_feed_fetch_image_logging", "fbandroid_disk_cache_blog_wtf_write_error");
  }
}
