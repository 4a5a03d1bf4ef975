/*
 * javax.inject.Provider adapter whose get returns the shared IdleExecutor from
 * IdleExecutorProvider, resolved through the injector given at construction.
 */
package com.facebook.common.idleexecutor;

import com.facebook.inject.Injectable;

public final class IdleExecutorJavaxProvider
          implements javax.inject.Provider
{
  
  private final Injectable injector;
  
  IdleExecutorJavaxProvider(Injectable injector) {
    this.injector = injector;
  }

  private IdleExecutor getIdleExecutor() {
    return IdleExecutorProvider.getInstance(injector);
  }
  
  @Override
  public final Object get() {
    return getIdleExecutor();
  }
}
