/*
 * A growable list of listeners that callers walk by index using size and getListener. Duplicates
 * and nulls are kept exactly as they were added.
 */
package com.facebook.common.listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners in the order they were added, read by index.
 */
public class ListenerList<T> {
  private final List<T> listeners = new ArrayList<>();

  public void add(T listener) {
    listeners.add(listener);
  }

  public int size() {
    return listeners.size();
  }

  public T getListener(int index) {
    return listeners.get(index);
  }
}
