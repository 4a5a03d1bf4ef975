/*
 * Keys the tracker's maps; each name, lower-cased, forms part of its counter name.
 */
package com.facebook.orca.analytics;

/**
 * The spans of time the Me tab measures: creating it, and coming back to it.
 */
public enum MeTabEvent {
  ME_FRAGMENT_CREATE,
  ME_FRAGMENT_RESUME
}
