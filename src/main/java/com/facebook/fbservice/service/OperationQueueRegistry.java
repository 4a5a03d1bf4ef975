/*
 * One registry exists per application injector. register maps an operation type to a queue
 * annotation, and run looks up that queue, submits the work to its single-thread executor, and
 * there fetches the ServiceHandler bound under that annotation to handle it. A queue's executor is
 * made on its first run and never shut down. A type must be registered before its operations run,
 * or their futures fail at once.
 */
package com.facebook.fbservice.service;

import com.facebook.inject.FbInjector;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

/**
 * Routes each operation type to a queue. A queue is named by an annotation: the
 * {@link ServiceHandler} bound under it runs the queue's operations one at a time, on the queue's
 * own background thread.
 */
public final class OperationQueueRegistry {
  /**
   * Reads and writes are guarded by locking the map itself, since WeakHashMap is not thread-safe.
   */
  private static final Map<FbInjector, OperationQueueRegistry> REGISTRIES = new WeakHashMap<>();

  private final FbInjector injector;
  /**
   * A concurrent map, so register and run may be called from different threads without a lock;
   * registering a type again replaces its queue.
   */
  private final Map<OperationType, Class<? extends Annotation>> queues = Maps.newConcurrentMap();
  /**
   * A plain HashMap, read and written only inside the synchronized executorFor.
   */
  private final Map<Class<? extends Annotation>, ListeningExecutorService> executors =
      Maps.newHashMap();

  private OperationQueueRegistry(FbInjector injector) {
    this.injector = injector;
  }

  public static OperationQueueRegistry getInstance(FbInjector injector) {
    // Normalizes to the application injector so every injector of one application maps to the same
    // registry.
    FbInjector root = injector.getApplicationInjector();
    synchronized (REGISTRIES) {
      OperationQueueRegistry registry = REGISTRIES.get(root);
      if (registry == null) {
        registry = new OperationQueueRegistry(root);
        REGISTRIES.put(root, registry);
      }
      return registry;
    }
  }

  public void register(OperationType type, Class<? extends Annotation> queue) {
    queues.put(type, queue);
  }

  /**
   * Runs the operation on its queue. The future gives the handler's result, or fails with a
   * {@link ServiceException} for what the handler threw or for a type no queue takes.
   */
  public ListenableFuture<OperationResult> run(final OperationParams params) {
    final Class<? extends Annotation> queue = queues.get(params.getType());
    // An unregistered type yields an already-failed future rather than a thrown exception, so
    // callers see it through the future like any other failure.
    if (queue == null) {
      return Futures.immediateFailedFuture(
          new ServiceException("No queue for operation " + params.getType()));
    }
    return executorFor(queue).submit(() -> {
      try {
        // The handler is fetched for every operation, on the queue thread, under the queue's
        // annotation.
        return injector.getInstance(ServiceHandler.class, queue).handleOperation(params);
      } catch (Exception e) {
        // Any Exception the handler throws reaches the future as a ServiceException, and get
        // reports it as the cause of an ExecutionException; an existing ServiceException passes
        // through unwrapped.
        throw ServiceException.forException(e);
      }
    });
  }

  private synchronized ListeningExecutorService executorFor(Class<? extends Annotation> queue) {
    ListeningExecutorService executor = executors.get(queue);
    if (executor == null) {
      // One thread per queue: operations of one queue run one at a time in submission order, while
      // different queues run in parallel.
      executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, queue.getSimpleName());
        // A daemon thread, so an idle queue never keeps the process alive; it is named after the
        // annotation's simple name.
        thread.setDaemon(true);
        return thread;
      }));
      executors.put(queue, executor);
    }
    return executor;
  }
}
