/*
 * Runs at most one asynchronous request per key. submit, called on the UI thread, skips a key that
 * already has an entry; otherwise it calls the callable at once and records the returned future
 * paired with a DedupingConsumer. Callbacks are delivered on the UI-thread executor, and the
 * wrapper removes its own entry when the request ends. The multimap of pending requests is guarded
 * by the instance lock.
 */
package com.facebook.ui.requests;

import com.facebook.common.executors.ForUiThread;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.futures.Consumer;
import com.facebook.common.futures.FutureCallbackPair;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

@ThreadSafe
public class RequestDeduplicator<Key>
{
  private final ThreadExecutor threadExecutor;
  private final Executor uiThreadExecutor;
  /**
   * Maps each key to its pending future and callback pairs; submit adds a pair only when the key
   * has none.
   */
  @GuardedBy("this")
  private final ArrayListMultimap<Key, FutureCallbackPair<?>> requests;
  
  @Inject
  public RequestDeduplicator(ThreadExecutor threadExecutor, @ForUiThread ScheduledExecutorService uiThreadExecutor)
  {
    this.threadExecutor = threadExecutor;
    this.uiThreadExecutor = uiThreadExecutor;
    requests = ArrayListMultimap.create();
  }
  
  private <T> void subscribe(FutureCallbackPair<T> pair)
  {
    Futures.addCallback(pair.getFuture(), pair.getCallback(), uiThreadExecutor);
  }
  
  final void removeRequest(Key key, Consumer<?> consumer)
  {
    synchronized (this)
    {
      Iterator iterator = requests.get(key).iterator();
      while (iterator.hasNext())
      {
        FutureCallbackPair pair = (FutureCallbackPair)iterator.next();
        // Matches by identity, so only the registered wrapper removes its own pair.
        if (pair.getCallback() == consumer)
        {
          requests.remove(key, pair);
          return;
        }
      }
      return;
    }
  }
  
  private void startRequest(Key key, Callable callable, DedupingConsumer consumer)
  {
    ListenableFuture future;
    try
    {
      // The callable runs on the calling thread. Any exception it throws is rethrown wrapped in a
      // RuntimeException, and nothing is recorded.
      future = (ListenableFuture)callable.call();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    FutureCallbackPair pair = new FutureCallbackPair(future, consumer);
    synchronized (this)
    {
      // The pair is recorded before subscribing, so a callback that fires right away can find and
      // remove it.
      requests.put(key, pair);
    }
    subscribe(pair);
  }
  
  private boolean hasRequest(Key key)
  {
    synchronized (this)
    {
      boolean result = requests.containsKey(key);
      return result;
    }
  }
  
  private void cancelRequests(Key key)
  {
    if (hasRequest(key)) {
      ArrayList list;
      synchronized (this)
      {
        // Copies and clears the entries under the lock, then cancels outside it, so removeRequest
        // calls triggered by cancellation find no entry.
        list = Lists.newArrayList(requests.get(key));
        requests.removeAll(key);
      }
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        ((FutureCallbackPair)iterator.next()).cancel(false);
      }
    }
  }
  
  @Nullable
  public final ListenableFuture<?> getFuture(Key key)
  {
    synchronized (this)
    {
      List list = requests.get(key);
      // At most one request may be pending per key.
      Preconditions.checkState(list.size() <= 1);
      if (list.isEmpty()) {
        return null;
      }
      return ((FutureCallbackPair)list.get(0)).getFuture();
    }
  }
  
  public final void cancelAll()
  {
    synchronized (this)
    {
      // Cancels one key per pass until the map is empty; the lock is reentrant, so the nested
      // synchronized blocks in cancelRequests proceed.
      while (!requests.isEmpty()) {
        cancelRequests(requests.keySet().iterator().next());
      }
    }
  }
  
  public final <T> boolean submit(Key key, Callable<ListenableFuture<T>> callable, Consumer<T> consumer)
  {
    // submit must be called on the UI thread. It returns false without calling the callable when
    // the key already has a pending request.
    threadExecutor.assertOnUiThread();
    if (hasRequest(key)) {
      return false;
    }
    startRequest(key, callable, new DedupingConsumer(this, key, consumer));
    return true;
  }
}
