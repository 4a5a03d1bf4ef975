package com.facebook.messaging.ui.name;

import com.google.common.collect.Iterators;
import com.google.common.collect.PeekingIterator;

import java.util.Collection;

/**
 * Peeking iterator that keeps count of the elements not yet returned by next().
 *
 * @param <T> the type of the name
 */
final class CountingIterator<T> implements PeekingIterator<T> {
  private final PeekingIterator<T> iterator;
  private int remaining;

  private CountingIterator(Collection<T> data) {
    iterator = Iterators.peekingIterator(data.iterator());
    // Starts at the collection size; only next() lowers it.
    remaining = data.size();
  }

  public static <T> CountingIterator<T> of(Collection<T> data) {
    return new CountingIterator<T>(data);
  }

  @Override
  public final T peek() {
    return iterator.peek();
  }

  public final int getRemaining() {
    return remaining;
  }

  @Override
  public final boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public final T next() {
    T data = iterator.next();
    // Lowered only after the underlying next() returns, so a failed call leaves the count
    // unchanged.
    remaining--;
    return data;
  }

  @Override
  public final void remove() {
    iterator.remove();
  }
}
