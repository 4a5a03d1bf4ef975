/*
 * Registers the thread bindings after requiring the modules they draw on: login status, shared
 * prefs, error reporting, time, JSON and thread names. The summary resolver, avatar util and
 * notification peer manager are single instances bound directly. The participant cache is a
 * provider-built singleton that is also added to the UserDataCleaner multibinding. The remaining
 * types come from providers.
 */
package com.facebook.orca.threads;

import com.facebook.auth.annotations.ViewerContextUserKey;
import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.auth.status.LoginStatusModule;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.time.Clock;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messaging.ui.name.ThreadNameModule;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.attachments.AvatarUtil;
import com.facebook.orca.common.ui.widgets.text.ParticipantInfoFactory;
import com.facebook.orca.common.ui.widgets.text.ParticipantInfoFactoryProvider;
import com.facebook.orca.database.NeedsDbClock;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.orca.sendmessage.SentMessageFactory;
import com.facebook.orca.sendmessage.SentMessageFactoryProvider;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.user.model.UserKey;

/**
 * The loaded threads and what the app derives from them: participants and their names, the
 * threads on screen (told to the notification peer), per-thread view preferences, and the
 * messages the user sends.
 */
public class ThreadsModule extends AbstractModule {
  @Override
  protected void configure() {
    require(LoginStatusModule.class);
    require(SharedPrefsModule.class);
    require(ErrorReportingModule.class);
    require(TimeModule.class);
    require(JsonModule.class);
    require(ThreadNameModule.class);

    // Binding one instance makes every thread operation and screen share the same loaded-thread
    // and participant maps.
    bind(ThreadSummaryResolver.class).toInstance(new ThreadSummaryResolver());
    bind(ParticipantResolver.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The resolver gets a provider of the viewer's user key rather than the key itself.
        return new ParticipantResolver(
            getAnnotatedClassProvider(UserKey.class, ViewerContextUserKey.class));
      }
    });
    bind(AvatarUtil.class).toInstance(new AvatarUtil());
    // asSingleton makes every injection of the cache share one instance, including the one added
    // to the cleaners below.
    bind(ThreadParticipantCache.class).toProvider(new ThreadParticipantCacheProvider())
        .asSingleton();
    bindMulti(UserDataCleaner.class).add(ThreadParticipantCache.class);
    bind(ThreadViewBooleanPref.class).toProvider(new ThreadViewBooleanPrefProvider());
    bind(ParticipantInfoFactory.class).toProvider(new ParticipantInfoFactoryProvider());

    // The one process holds the notification peer's state.
    bind(StatefulPeerManager.class).annotatedWith(MessageNotificationPeer.class)
        .toInstance(new StatefulPeerManager());
    bind(ThreadReadTracker.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // getInstance is handed the provider itself as the injector it builds the tracker from.
        return ThreadReadTracker.getInstance(this);
      }
    });

    // The messages database keeps the wall-clock times of messages.
    bind(Clock.class).annotatedWith(NeedsDbClock.class).to(Clock.class);
    bind(SentMessageFactory.class).toProvider(new SentMessageFactoryProvider());
  }
}
