/*
 * Names the screens that tagging events are counted on. PRODUCTION is the only one.
 */
package com.facebook.photos.base.analytics;

/**
 * The screen a tagging event happened on.
 */
public enum TaggingSurface {
  PRODUCTION
}
