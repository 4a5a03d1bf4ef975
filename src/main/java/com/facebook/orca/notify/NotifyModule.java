/*
 * Wires the notification graph: it pulls in the modules it depends on, turns both notification
 * switches on, and binds the settings provider, activity listeners, handlers and dispatcher. The
 * in-app manager and the two other handlers are singletons, so the handler set, the activity
 * listener and the dispatcher all reach the same instances. The dispatcher gets a provider of the
 * handler set rather than the set itself, so it reads the bound handlers each time it dispatches.
 */
package com.facebook.orca.notify;

import com.facebook.analytics.AnalyticsModule;
import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.common.activitylistener.ActivityListenerModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.perf.PerfLogger;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.MonotonicClock;
import com.facebook.config.app.AppConfigModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.messages.ipc.NotificationSettingsProvider;
import com.facebook.orca.annotations.IsGlobalNotificationPreferenceEnabled;
import com.facebook.orca.annotations.IsInAppNotificationsEnabled;
import com.facebook.orca.chatheads.ChatHeadsModule;
import com.facebook.orca.threads.ThreadsModule;

/**
 * How the user is told of messages: the handlers of new-message and read-elsewhere events (the
 * system notification, chat heads, the in-app banner), the dispatcher that hands events to them,
 * and the notification settings.
 */
public class NotifyModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ThreadsModule.class);
    require(BroadcastModule.class);
    require(SystemServiceModule.class);
    require(ExecutorsModule.class);
    require(ActivityListenerModule.class);
    require(AppConfigModule.class);
    require(AnalyticsModule.class);
    require(ChatHeadsModule.class);

    // Fixed to true here rather than read from settings, so both switches are always on wherever
    // this module is installed.
    bind(Boolean.class).annotatedWith(IsInAppNotificationsEnabled.class).toInstance(true);
    bind(Boolean.class).annotatedWith(IsGlobalNotificationPreferenceEnabled.class)
        .toInstance(true);

    // This binding has no singleton scope, so every lookup calls NotificationConfig.getInstance
    // again.
    bind(NotificationSettingsProvider.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return NotificationConfig.getInstance(this);
      }
    });
    bind(PerfLogger.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new PerfLogger(getInstanceOf(MonotonicClock.class));
      }
    });

    // One tracker instance is bound directly, so the activity listener set and anyone reading the
    // current activity share it.
    bind(ActivityTracker.class).toInstance(new ActivityTracker());
    bind(InAppNotificationManager.class).toProvider(new InAppNotificationModule()).asSingleton();
    // Resolves to the listener owned by the singleton in-app manager, so activity events reach
    // that same manager.
    bind(ActivityLifecycleListener.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(InAppNotificationManager.class).getActivityListener();
      }
    });
    bindMulti(ActivityListener.class)
        .add(ActivityTracker.class)
        .add(ActivityLifecycleListener.class);

    // The singleton scope makes the handler in the set the same object as one injected by its own
    // class.
    bind(MessageNotificationHandler.class).toProvider(new MessageNotificationHandlerProvider())
        .asSingleton();
    bind(ChatHeadsNotificationHandler.class)
        .toProvider(new ChatHeadsNotificationHandlerProvider()).asSingleton();
    bindMulti(NotificationHandlerBase.class)
        .add(MessageNotificationHandler.class)
        .add(ChatHeadsNotificationHandler.class)
        .add(InAppNotificationManager.class);
    bind(NotificationDispatcher.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new NotificationDispatcher(getSetProviderOf(NotificationHandlerBase.class));
      }
    }).asSingleton();
  }
}
