/*
 * Builds IdleExecutors that share one Scheduler. getInstance lazily creates a single process-wide
 * factory inside the Singleton scope and base context, taking the scheduler from
 * DefaultTaskScheduler. newIdleExecutor then wraps a caller-given ExecutorService with that
 * scheduler.
 */
package com.facebook.common.idleexecutor;

import com.facebook.common.scheduler.Scheduler;
import com.facebook.common.scheduler.DefaultTaskScheduler;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A factory for IdleExecutor.
 * {@link #getInstance} returns a single shared instance.
 */
public class IdleExecutorFactory {

  private static IdleExecutorFactory instance;
  private final Scheduler scheduler;

  public static IdleExecutorFactory getInstance(Injectable injectable) {
    synchronized(IdleExecutorFactory.class) {
      // Only the first caller builds the factory and later callers get the cached one; the class
      // lock keeps two threads from building two.
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enter(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = createInstance(injectable.getInjectable());
          } finally {
            // The base context pushed above is popped in finally, even if creation throws, so the
            // context stack stays balanced for the caller.
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exit(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static IdleExecutorFactory createInstance(Injectable injectable) {
    return new IdleExecutorFactory(
      (Scheduler) DefaultTaskScheduler.getInstance(injectable)
    );
  }

  /**
   * Initiate an IdleExecutorFactory using the injected dependencies.
   * @param scheduler The scheduler used by the created executors.
   */
  @Inject
  public IdleExecutorFactory(
      final Scheduler scheduler
  ) {
    this.scheduler = scheduler;
  }

  public final IdleExecutor newIdleExecutor(final ExecutorService executorService) {
    return new DefaultProcessIdleExecutor(scheduler, executorService);
  }

}
