/*
 * Wires the messages service into the injector: configure declares what it needs and binds the
 * messages database supplier, a database clock and the MessagesQueue service handler as
 * singletons. configureInjector then registers every thread, message and sticker operation type on
 * MessagesQueue. Operations of those types thus reach the one MessagesServiceHandler, which works
 * on the local store through MessagesStore and on the server through MessagesApi.
 */
package com.facebook.orca.server;

import android.content.Context;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.time.Clock;
import com.facebook.common.time.TimeModule;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.FbInjector;
import com.facebook.orca.database.DbClockProvider;
import com.facebook.orca.database.MessagesDatabaseSupplier;
import com.facebook.orca.database.MessagesStore;
import com.facebook.orca.database.NeedsDbClock;
import com.facebook.orca.threads.ThreadSummaryResolver;

/**
 * The thread, message and sticker operations: their handler on the {@link MessagesQueue}, the
 * messages store's database and clock.
 */
public class MessagesServiceModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    // The required modules supply the operation queues, the Clock and the local BroadcastManager
    // that the providers below look up. ApiMethodRunner and ThreadSummaryResolver must be bound by
    // some other module, because this one only demands them.
    require(FbServiceModule.class);
    require(TimeModule.class);
    require(BroadcastModule.class);
    requireBinding(ApiMethodRunner.class);
    requireBinding(ThreadSummaryResolver.class);

    bind(MessagesDatabaseSupplier.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new MessagesDatabaseSupplier(getInstanceOf(Context.class),
            (AndroidThreadExecutor) AndroidThreadExecutor.getInstance(this),
            DatabaseConfig.getInstance(this));
      }
    }).asSingleton();
    // The database clock is its own binding under NeedsDbClock; the handler below takes the plain
    // Clock binding instead.
    bind(Clock.class).annotatedWith(NeedsDbClock.class).toProvider(new DbClockProvider())
        .asSingleton();
    bind(ServiceHandler.class).annotatedWith(MessagesQueue.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            // asSingleton makes this run once per injector, so every MessagesQueue operation
            // shares one handler, one MessagesStore over the app's ContentResolver and one
            // MessagesApi.
            return new MessagesServiceHandler(
                new MessagesStore(getInstanceOf(Context.class).getContentResolver()),
                new MessagesApi(getInstanceOf(ApiMethodRunner.class)),
                getInstanceOf(ThreadSummaryResolver.class), getInstanceOf(Clock.class),
                getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class));
          }
        }).asSingleton();
  }

  @Override
  public void configureInjector(FbInjector injector) {
    OperationQueueRegistry registry = OperationQueueRegistry.getInstance(injector);
    // One registration per type. A type left out of this array and of the call below is not routed
    // to MessagesQueue by this module.
    for (OperationType type : new OperationType[] {OperationTypes.FETCH_THREAD_LIST,
        OperationTypes.FETCH_MORE_THREADS, OperationTypes.FETCH_GROUP_THREADS,
        OperationTypes.FETCH_THREAD, OperationTypes.FETCH_MORE_MESSAGES,
        OperationTypes.FETCH_MESSAGE, OperationTypes.MODIFY_THREAD, OperationTypes.ADD_MEMBERS,
        OperationTypes.DELETE_THREAD, OperationTypes.DELETE_MESSAGES,
        OperationTypes.FETCH_STICKER_PACKS, OperationTypes.FETCH_STICKERS,
        OperationTypes.FETCH_RECENT_STICKERS}) {
      registry.register(type, MessagesQueue.class);
    }
    // LEAVE_THREAD is registered on its own but to the same queue, which makes fourteen types in
    // all.
    registry.register(OperationTypes.LEAVE_THREAD, MessagesQueue.class);
  }
}
