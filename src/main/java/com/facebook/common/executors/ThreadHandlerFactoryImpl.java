/*
 * Creates HandlerExecutorService instances, each backed by a newly started HandlerThread with the
 * requested name. The factory itself is a process-wide singleton. getInstance builds it once under
 * a class lock, inside the singleton scope and the injector's context scope, and leaves both
 * scopes in reverse order in finally blocks.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.HandlerThread;

import com.facebook.inject.Injectable;
import com.facebook.inject.ContextScope;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadHandlerFactoryImpl implements ThreadHandlerFactory {
   /**
    * Shared factory; it is set only under the class lock in getInstance.
    */
   private static ThreadHandlerFactory instance;

   @Inject
   public ThreadHandlerFactoryImpl() {
   }

   private static ThreadHandlerFactory create() {
      return new ThreadHandlerFactoryImpl();
   }

   public static ThreadHandlerFactory getInstance(Injectable injector) {
      synchronized (ThreadHandlerFactoryImpl.class) {
         if (instance == null) {
            // The singleton is created inside the singleton scope and the injection context.
            ScopeRegistry scopes = ScopeRegistry.getInstance();
            scopes.enterScope(Singleton.class);
            try {
               ContextScope context = injector.getInstanceOf(ContextScope.class);
               context.enter();
               try {
                  injector.getApplicationInjector();
                  // Creation takes no dependencies, so the new factory does not depend on the
                  // injector passed in.
                  instance = create();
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

   @Override
   public final HandlerExecutor createExecutor(String threadName) {
      // Each call starts its own thread, which must be started before getLooper waits for its
      // looper; nothing in this class quits it.
      HandlerThread thread = new HandlerThread(threadName);
      thread.start();
      return new HandlerExecutorService(new Handler(thread.getLooper()));
   }
}
