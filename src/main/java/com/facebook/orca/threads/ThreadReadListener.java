/*
 * A single callback with no arguments, so a listener must look up the new state itself.
 */
package com.facebook.orca.threads;

/**
 * Told when the set of threads shown on screen changes.
 */
public interface ThreadReadListener {
  void onThreadReadStateChanged();
}
