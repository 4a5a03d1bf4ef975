/*
 * Loads one person's Contact off the UI thread and delivers it to a single registered callback on
 * the UI executor. load first cancels any earlier load. It then reads the cache on the caller's
 * thread unless the policy demands fresh data. Finally it submits a task that returns the cached
 * contact or else queries ContactsFetcher by id and caches what it finds. setCallback must be
 * called before load for that load to report, and pendingLoad holds the one live future.
 */
package com.facebook.orca.threadview;

import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.executors.ForUiThread;
import com.facebook.contacts.cache.ContactCache;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.inject.InjectorLike;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Loads the contact of the person a thread is with, from the contact cache or the contacts store
 * (which the contacts sync fills), and hands it to the callback on the UI thread. A new load or
 * {@link #cancel} drops the one before.
 */
public class ThreadSyncController {
  private final ContactCache contactCache;
  private final ContactsFetcher contactsFetcher;
  private final ListeningExecutorService backgroundExecutor;
  private final Executor uiExecutor;
  /**
   * Read only inside load, so replacing it later does not redirect a load that is already
   * attached.
   */
  private FutureCallback<Contact> callback;
  private ListenableFuture<Contact> pendingLoad;

  public ThreadSyncController(ContactCache contactCache, ContactsFetcher contactsFetcher,
      ListeningExecutorService backgroundExecutor, Executor uiExecutor) {
    this.contactCache = contactCache;
    this.contactsFetcher = contactsFetcher;
    this.backgroundExecutor = backgroundExecutor;
    this.uiExecutor = uiExecutor;
  }

  public static ThreadSyncController getInstance(InjectorLike injector) {
    return new ThreadSyncController(injector.getInstanceOf(ContactCache.class),
        injector.getInstanceOf(ContactsFetcher.class),
        MoreExecutors.listeningDecorator(injector.getAnnotatedInstance(
            ScheduledExecutorService.class, DefaultExecutorService.class)),
        injector.getAnnotatedInstance(Executor.class, ForUiThread.class));
  }

  public void setCallback(FutureCallback<Contact> callback) {
    this.callback = callback;
  }

  public void cancel() {
    if (pendingLoad != null) {
      // cancel(false) does not interrupt a fetch that is already running; Guava then calls the
      // attached callback's onFailure with a CancellationException.
      pendingLoad.cancel(false);
      pendingLoad = null;
    }
  }

  /** A policy that checks the server skips the cache; the store is read either way. */
  public void load(final UserKey userKey, FreshnessPolicy freshnessPolicy) {
    cancel();
    // For example, CHECK_SERVER_FOR_NEW_DATA leaves cached null, so the task always queries the
    // store; any other policy returns the cached contact when there is one.
    final Contact cached = freshnessPolicy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null : contactCache.get(userKey);
    pendingLoad = backgroundExecutor.submit(() -> {
      if (cached != null) {
        return cached;
      }
      ContactIterator contacts =
          contactsFetcher.fetch(ContactQueryBuilder.forIds(ImmutableList.of(userKey.getId())));
      try {
        // An id with no stored contact fails the future, which reaches the callback's onFailure.
        if (!contacts.hasNext()) {
          throw new IllegalStateException("No contact for " + userKey);
        }
        Contact contact = contacts.next();
        // Caching the fetched contact lets a later load with a cache-allowing policy skip the
        // query.
        contactCache.put(contact);
        return contact;
      } finally {
        // The iterator is closed on both the return path and the throw path.
        contacts.close();
      }
    });
    if (callback != null) {
      // Attaching after submit is fine: Guava still runs the callback if the task has already
      // finished.
      Futures.addCallback(pendingLoad, callback, uiExecutor);
    }
  }
}
