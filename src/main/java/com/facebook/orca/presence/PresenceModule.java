/*
 * Wires presence into injection. It pulls in the locale, threads and executor modules, serves
 * UserLookup requests with ThreadSummaryResolver, and provides one shared PresenceManager.
 */
package com.facebook.orca.presence;

import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.localejoin.LocaleModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.BaseModule;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.orca.threads.ThreadsModule;
import com.facebook.presence.PresenceManager;
import com.facebook.user.lookup.UserLookup;

import java.util.concurrent.Executor;

public class PresenceModule extends BaseModule {
  @Override
  protected final void configure() {
    require(LocaleModule.class);
    require(ThreadsModule.class);
    require(ExecutorsModule.class);

    bind(UserLookup.class).to(ThreadSummaryResolver.class);

    // The users' presence, as the push connection tells it.
    bind(PresenceManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The manager is handed the UI-thread executor. Because it is a singleton, every consumer
        // registers listeners on and reads state from the same manager.
        return new PresenceManager(getAnnotatedInstance(Executor.class, ForUiThread.class));
      }
    }).asSingleton();
  }
}
