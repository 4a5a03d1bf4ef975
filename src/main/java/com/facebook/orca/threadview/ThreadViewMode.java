/*
 * ThreadViewFragment passes FOR_APP to its menu controller when it sets up.
 */
package com.facebook.orca.threadview;

/**
 * Where a thread view is shown: in the app's own screen or inside a chat head.
 */
public enum ThreadViewMode {
  FOR_APP,
  FOR_CHAT_HEAD
}
