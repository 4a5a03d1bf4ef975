package com.facebook.ui.media.cache;

/**
 * The settings of a disk cache; all of them are defaults so far.
 */
public class DiskCacheConfig {
}
