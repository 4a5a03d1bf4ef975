/*
 * Each get wraps the default executor service in a new SerialExecutorImpl, resolved through this
 * provider as the injector.
 */
package com.facebook.common.executors;

import com.facebook.inject.ForwardingInjector;

import java.util.concurrent.Executor;

final class SerialExecutorProvider extends ForwardingInjector {
   final ExecutorsModule module;

   SerialExecutorProvider(ExecutorsModule module) {
      this.module = module;
   }

   private SerialExecutor createSerialExecutor() {
      return new SerialExecutorImpl((Executor)DefaultExecutorServiceProvider.getInstance(this));
   }

   @Override
   public final Object get() {
      return this.createSerialExecutor();
   }
}
