/*
 * Keeps a sorted map from each Uri's string form to a value. Every method holds the object's lock,
 * so calls do not interleave. Because the map is sorted, removing a key can also clear the keys
 * nested under it as one range of the sort order.
 */
package com.facebook.multiprocess.peer.state;

import android.net.Uri;

import java.util.TreeMap;

import javax.annotation.concurrent.ThreadSafe;

/**
 * The state that the app's processes share about one concern, as values under Uri keys. The app
 * runs in one process, so every part of it reads and writes the same state here.
 */
@ThreadSafe
public class StatefulPeerManager {
  /**
   * Sorted by string, so all keys that begin with a name plus a slash sit together in one run.
   */
  private final TreeMap<String, Object> state = new TreeMap<>();

  /**
   * Sets the value under the key. A null value removes the key and every key below it (such as
   * {@code peer://a/b/c} below {@code peer://a/b}).
   */
  public synchronized void setState(Uri key, Object value) {
    String name = key.toString();
    if (value != null) {
      state.put(name, value);
      return;
    }
    state.remove(name);
    state.subMap(name + "/", name + "0").clear();
  }

  /** The value under the key, or null when none is set. */
  public synchronized Object getValue(Uri key) {
    return state.get(key.toString());
  }

  /**
   * True only for a key set with a non-null value, since a null value removes its key.
   */
  public synchronized boolean containsKey(Uri key) {
    return state.containsKey(key.toString());
  }
}
