/*
 * Declares the executor, handler, looper and queue bindings for injection. All UI-thread executor
 * types chain down to one singleton HandlerExecutorService on the main looper. Non-UI handlers sit
 * on a single background HandlerThread, and default scheduled work goes to a singleton
 * TracingScheduledExecutor. The process, system service and time modules are required first.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.facebook.common.process.ProcessModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsModule extends AbstractModule {
   static {
      // Runs once when the class loads, passing a RethrowingFailureCallback to
      // com.google.common.d.a.e.a.
      com.google.common.d.a.e.a(new RethrowingFailureCallback());
   }

   @Override
   protected final void configure() {
      this.require(ProcessModule.class);
      this.require(SystemServiceModule.class);
      this.require(TimeModule.class);
      this.bindDefaults();
      this.bind(HandlerThread.class).toProvider(new BackgroundHandlerThreadProvider()).asSingleton();
      this.bind(ScheduledExecutorService.class).annotatedWith(DefaultExecutorService.class).toProvider(new ScheduledExecutorProvider()).asSingleton();
      // Not a singleton, so each injection gets a new SerialExecutorImpl over the default executor
      // service.
      this.bind(SerialExecutor.class).annotatedWith(DefaultExecutorService.class).toProvider(new SerialExecutorProvider(this));
      // Without asSingleton, each injection gets a new Handler on the main looper.
      this.bind(Handler.class).annotatedWith(ForUiThread.class).toProvider(new UiHandlerProvider());
      // Executor, ExecutorService, ListeningExecutorService and the scheduled types for
      // ForUiThread all resolve through these links to the single ScheduledListeningExecutor bound
      // below.
      this.bind(Executor.class).annotatedWith(ForUiThread.class).to(ExecutorService.class, ForUiThread.class);
      this.bind(ExecutorService.class).annotatedWith(ForUiThread.class).to(ListeningExecutorService.class, ForUiThread.class);
      this.bind(ListeningExecutorService.class).annotatedWith(ForUiThread.class).to(ScheduledListeningExecutor.class, ForUiThread.class);
      this.bind(ScheduledExecutorService.class).annotatedWith(ForUiThread.class).to(ScheduledListeningExecutor.class, ForUiThread.class);
      // The lightweight-task executor is routed to the same main-thread executor, so its work runs
      // on the UI thread.
      this.bind(ScheduledExecutorService.class).annotatedWith(ForLightweightTaskHandlerThread.class).to(ScheduledListeningExecutor.class, ForUiThread.class);
      this.bind(ListeningScheduledExecutorService.class).annotatedWith(ForUiThread.class).to(ScheduledListeningExecutor.class, ForUiThread.class);
      this.bind(ScheduledListeningExecutor.class).annotatedWith(ForUiThread.class).toProvider(new MainThreadExecutorProvider()).asSingleton();
      // Looper.myQueue() is evaluated when configure runs, so the bound queue belongs to whichever
      // thread configures the module.
      this.bind(MessageQueue.class).annotatedWith(ForUiThread.class).toInstance(Looper.myQueue());
      // Each injection gets a new Handler on the looper of the singleton background HandlerThread.
      this.bind(Handler.class).annotatedWith(ForNonUiThread.class).toProvider(new NonUiHandlerProvider());
   }
}
