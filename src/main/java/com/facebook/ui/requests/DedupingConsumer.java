/*
 * Wraps a caller's consumer. On result, failure or cancellation, it first removes its own entry
 * from the deduplicator, so a new request for the same key can be submitted, and then forwards the
 * event under the wrapper's lock.
 */
package com.facebook.ui.requests;

import com.facebook.common.futures.Consumer;

final class DedupingConsumer<T>
  implements Consumer<T>
{
  final RequestDeduplicator deduplicator;
  private final Object key;
  /**
   * Set to null on cancellation. After that, results and failures are dropped and isClosed reports
   * true.
   */
  private Consumer<T> consumer;
  
  DedupingConsumer(RequestDeduplicator deduplicator, Object key, Consumer consumer)
  {
    this.deduplicator = deduplicator;
    this.consumer = consumer;
    this.key = key;
  }
  
  @Override
  public final void onCancellation()
  {
    deduplicator.removeRequest(key, this);
    synchronized (this)
    {
      consumer.onCancellation();
      consumer = null;
    }
  }
  
  @Override
  public final void onNewResult(T result)
  {
    deduplicator.removeRequest(key, this);
    synchronized (this)
    {
      if (consumer != null) {
        consumer.onNewResult(result);
      }
    }
  }
  
  @Override
  public final void onFailure(Throwable throwable)
  {
    deduplicator.removeRequest(key, this);
    synchronized (this)
    {
      if (consumer != null) {
        consumer.onFailure(throwable);
      }
    }
  }
  
  @Override
  public final boolean isClosed()
  {
    synchronized (this)
    {
      if ((consumer != null) && (!consumer.isClosed())) {
        return false;
      }
      return true;
    }
  }
}
