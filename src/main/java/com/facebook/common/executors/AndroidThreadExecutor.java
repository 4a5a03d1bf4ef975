/*
 * Runs and checks work against Android threads. It tells whether the caller is on the main thread,
 * and runs or posts runnables to the main looper. Each background task gets a fresh HandlerThread,
 * which QuitThreadRunnable quits when the task ends. Future callbacks are delivered on the
 * caller's looper. getInstance builds one process-wide instance lazily under a class lock inside
 * the singleton and context scopes, and ThreadExecutorProvider and getProvider hand out that same
 * instance.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.facebook.backgroundtasks.ExecutionTrackerProvider;
import com.facebook.inject.Injectable;
import com.facebook.inject.ContextScope;
import com.facebook.inject.LazyProvider;
import com.facebook.inject.LazyProviders;
import com.facebook.inject.ScopeRegistry;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class AndroidThreadExecutor implements ThreadExecutor {
   /**
    * Shared instance; it is written only under the class lock in getInstance.
    */
   private static ThreadExecutor instance;
   private final LazyProvider<ExecutionTracker> tracker;
   /**
    * While true, both assertion methods skip their checks entirely.
    */
   private volatile boolean disabled;

   @Inject
   public AndroidThreadExecutor(LazyProvider<ExecutionTracker> tracker) {
      this.tracker = tracker;
   }

   public static ThreadExecutor getInstance(Injectable injector) {
      // The class lock makes the null check and the creation one step, so concurrent first calls
      // build only one executor.
      synchronized (AndroidThreadExecutor.class) {
         if (instance == null) {
            // The singleton is created inside the singleton scope and the injection context.
            ScopeRegistry scopes = ScopeRegistry.getInstance();
            scopes.enterScope(Singleton.class);
            try {
               ContextScope context = injector.getInstanceOf(ContextScope.class);
               context.enter();
               try {
                  // The scopes are exited in reverse order of entry in finally blocks, so if
                  // create throws, both scopes are still left and instance stays null, letting a
                  // later call retry.
                  instance = create(injector.getApplicationInjector());
               } finally {
                  context.exit();
               }
            } finally {
               scopes.exitScope(Singleton.class);
            }
         }
      }
      return instance;
   }

   public static LazyProvider<ThreadExecutor> getProvider(Injectable injector) {
      return LazyProviders.fromProvider(createProvider(injector));
   }

   private void assertOnUiThread(String message) {
      if(!this.disabled) {
         // Throws IllegalStateException with the given message when called off the main thread.
         Preconditions.checkState(this.isOnUiThread(), message);
      }

   }

   private static ThreadExecutor create(Injectable injector) {
      return new AndroidThreadExecutor(ExecutionTrackerProvider.getProvider(injector));
   }

   private static Provider<ThreadExecutor> createProvider(Injectable injector) {
      return new ThreadExecutorProvider(injector);
   }

   @Override
   public final void assertOnUiThread() {
      this.assertOnUiThread("This operation must be run on UI thread.");
   }

   @Override
   public final void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (Throwable e) {
         // InterruptedException and any other throwable leave unwrapped, so callers see the
         // original exception type.
         throw AndroidThreadExecutor.<RuntimeException>rethrowUnchecked(e);
      }
   }

   @Override
   public final <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback) {
      Preconditions.checkNotNull(future);
      Preconditions.checkNotNull(callback);
      // new Handler() with no arguments binds to the calling thread's Looper, so callbacks run on
      // the thread that called addCallback; this check fails early with a readable message
      // instead.
      Preconditions.checkNotNull(Looper.myLooper(), "Must be called on a handler thread");
      Futures.addCallback(future, callback, new HandlerExecutorService(new Handler()));
   }

   @Override
   public final void runOnUiThread(Runnable runnable) {
      // On the main thread the runnable runs inline, ahead of anything already queued on the main
      // looper; elsewhere it is queued. postToUiThread and runOnUiThreadDelayed always queue, even
      // on the main thread.
      if(this.isOnUiThread()) {
         runnable.run();
      } else {
         (new Handler(Looper.getMainLooper())).post(runnable);
      }

   }

   @Override
   public final void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
      (new Handler(Looper.getMainLooper())).postDelayed(runnable, delayMillis);
   }

   @Override
   public final void assertNotOnUiThread(String message) {
      if(!this.disabled) {
         boolean notOnUiThread;
         if(!this.isOnUiThread()) {
            notOnUiThread = true;
         } else {
            notOnUiThread = false;
         }

         Preconditions.checkState(notOnUiThread, message);
      }

   }

   @Override
   public final void runOnBackgroundThread(String threadName, Runnable runnable) {
      // Each call starts a new thread; it must be started before getLooper, which waits until the
      // looper is ready.
      HandlerThread thread = new HandlerThread(threadName);
      thread.start();
      (new Handler(thread.getLooper())).post(new QuitThreadRunnable(this, runnable, thread));
   }

   @Override
   public final void assertNotOnUiThread() {
      this.assertNotOnUiThread("This operation can't be run on UI thread.");
   }

   @Override
   public final void postToUiThread(Runnable runnable) {
      (new Handler(Looper.getMainLooper())).post(runnable);
   }

   @Override
   public final boolean isOnUiThread() {
      boolean onUiThread = false;
      // True only when the current thread is the one that owns the main looper.
      if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
         onUiThread = true;
      }

      return onUiThread;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler needs no throws
      // clause, and the erased cast lets the original exception propagate as is; the return type
      // lets callers write throw so the path is known to end.
      throw (T) thrown;
   }
}
