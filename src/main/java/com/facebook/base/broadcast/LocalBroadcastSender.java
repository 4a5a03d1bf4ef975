/*
 * Sends action-only intents through LocalBroadcastManager using a lazily created process-wide
 * instance. getInstance builds that instance once, inside the Singleton scope and the base
 * context, then unwinds the context and the scope in reverse order.
 */
package com.facebook.base.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the sender for LocalBroadcast.
 */
@Deprecated
public class LocalBroadcastSender {
  private final Context context;
  private static LocalBroadcastSender INSTANCE;

  @Inject
  public LocalBroadcastSender(Context context) {
    this.context = context;
  }

  public static LocalBroadcastSender getInstance(Injectable injectable) {
    // The class lock ensures that concurrent first calls create only one instance; later calls
    // skip scope handling entirely.
    synchronized (LocalBroadcastSender.class) {
      if (INSTANCE == null) {
        ScopeRegistry registry = ScopeRegistry.getInstance();
        registry.enterScope(Singleton.class);
        try {
          ContextScope scope = injectable.getInstance(ContextScope.class);
          scope.enterBaseContext();
          try {
          INSTANCE = createInstance(injectable.getApplicationInjector());
          } finally {
            // Popped in finally so that a failing createInstance still leaves the context stack
            // balanced before the Singleton scope is exited.
            scope.popContext();
          }
        } finally {
          registry.exitScope(Singleton.class);
        }
      }
    }

    return INSTANCE;
  }

  private void sendIntent(Intent i) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
  }

  private static LocalBroadcastSender createInstance(Injectable injectable) {
    return new LocalBroadcastSender(injectable.getInstance(Context.class));
  }

  public final void sendAction(String action) {
    // The intent carries only the action, with no data, extras or target.
    Intent i = new Intent();
    i.setAction(action);
    sendIntent(i);
  }
}
