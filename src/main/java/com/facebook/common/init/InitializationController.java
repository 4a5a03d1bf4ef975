/*
 * Holds back work until application initialization is complete. Initializers queued with
 * addInitializer wait in a pending set until markInitialized sets the flag, wakes threads blocked
 * in waitForInitialization and posts a RunPendingRunnable that drains the set on the UI thread.
 * Once initialized, each later addInitializer posts its own drain, so late initializers still run.
 * getInstance lazily builds a single shared controller inside the Singleton scope.
 */
package com.facebook.common.init;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InitializationController {

  private static InitializationController instance;
  private final ThreadExecutor executor;
  private Set<AbstractInitializer> pendingInitializers = Sets.newHashSet();
  private boolean initialized;

  public static InitializationController getInstance(Injectable injectable) {
    synchronized(InitializationController.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enter(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = createInstance(injectable.getInjectable());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exit(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static InitializationController createInstance(Injectable injectable) {
    return new InitializationController(
      (ThreadExecutor) AndroidThreadExecutor.getInstance(injectable)
    );
  }

  @Inject
  public InitializationController(
      ThreadExecutor executor
  ) {
    this.executor = executor;
  }

  private void scheduleInitialization() {
    executor.postToUiThread(new RunPendingRunnable(this));
  }

  final void runPendingInitializers() {
    Set<AbstractInitializer> pending;
    synchronized (this){
      // The set is swapped out under the lock and run outside it, so initializers added while
      // draining go into the new set and a later drain, not into the set being iterated.
      pending = pendingInitializers;
      pendingInitializers = Sets.newHashSet();
    }
    for (AbstractInitializer initializer : pending) {
      initializer.initialize();
    }
  }

  protected void markInitialized() {
    synchronized (this) {
      initialized = true;
      // Wakes every thread waiting in waitForInitialization; each rechecks the flag in its loop.
      notifyAll();
    }
    scheduleInitialization();
  }

  public final void addInitializer(AbstractInitializer initializer) {
    executor.assertOnUiThread();
    boolean schedule;
    synchronized (this) {
      pendingInitializers.add(initializer);
      // Read under the same lock as the add, so an initializer added while markInitialized runs is
      // either drained by that call's post or schedules a drain of its own.
      schedule = initialized;
    }
    if (schedule) {
      scheduleInitialization();
    }
  }

  public final void waitForInitialization() {
    synchronized (this) {
      while (!initialized) {
        try {
          wait();
        } catch(InterruptedException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }

  public final boolean isInitialized() {
    synchronized (this) {
      return initialized;
    }
  }

}
