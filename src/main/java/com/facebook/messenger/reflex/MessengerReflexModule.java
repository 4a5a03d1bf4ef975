/*
 * Registers Messenger's Reflex bindings after requiring the modules they draw on. Most services
 * are bound once by type and then added to a multibinding, so the app's sets of initializers,
 * activity listeners, intent handlers, gatekeeper sets, preference keys and internal preference
 * contributors include them. The two Boolean switches are computed from preferences, a gatekeeper,
 * the experiment manager and the error reporter each time one is requested.
 */
package com.facebook.messenger.reflex;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.actionbar.ActionBarModule;
import com.facebook.actionbar.IntentHandler;
import com.facebook.apprestarter.AppRestarterModule;
import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.common.activitylistener.ActivityListenerModule;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.init.NeedsLowPriorityInitOnBackgroundThread;
import com.facebook.common.util.TriState;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.prefs.InternalPreferenceContributor;
import com.facebook.orca.prefs.OrcaPrefsModule;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKeysProvider;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.reflex.ReflexModule;

/**
 * Reflex in Messenger: the experiment and its initializer, the gatekeepers and preference keys,
 * the activity listener and up-intent handler, the debug settings, and whether the main screen
 * and the thread list run in Reflex.
 */
public class MessengerReflexModule extends AbstractModule {
  @Override
  protected void configure() {
    // Required so that the bindings used below, such as FbSharedPreferences, ErrorReporter and the
    // multibinding keys, exist in the graph.
    require(ReflexModule.class);
    require(SharedPrefsModule.class);
    require(QuickExperimentModule.class);
    require(AppRestarterModule.class);
    require(BroadcastModule.class);
    require(ErrorReportingModule.class);
    require(ActivityListenerModule.class);
    require(ActionBarModule.class);
    require(OrcaPrefsModule.class);

    // A singleton, so the low-priority initializer, every activity listener and both switches
    // share one experiment manager.
    bind(ReflexAbTestManager.class).toProvider(new ReflexAbTestManagerProvider()).asSingleton();
    bindMulti(ModuleInitializer.class, NeedsLowPriorityInitOnBackgroundThread.class)
        .add(ReflexAbTestManager.class);
    // Not a singleton: every lookup builds a new listener around the shared manager.
    bind(ReflexActivityListener.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ReflexActivityListener(getInstanceOf(ReflexAbTestManager.class));
      }
    });
    bindMulti(ActivityListener.class).add(ReflexActivityListener.class);
    bind(ReflexIntentHandler.class).toProvider(new ReflexIntentHandlerProvider());
    bindMulti(IntentHandler.class).add(ReflexIntentHandler.class);
    bind(ReflexGatekeepers.class).toProvider(new ReflexGatekeepersModule());
    bindMulti(GatekeeperSetProvider.class).add(ReflexGatekeepers.class);
    bind(ReflexPrefKeys.class).toProvider(new ReflexPrefKeysModule());
    bindMulti(PrefKeysProvider.class).add(ReflexPrefKeys.class);
    bind(ReflexDebugPreferences.class).toProvider(new ReflexDebugPreferencesModule())
        .asSingleton();
    bindMulti(InternalPreferenceContributor.class).add(ReflexDebugPreferences.class);

    // Each gatekeeper name gets its own qualifier, so each switch below reads its own TriState.
    bind(TriState.class).annotatedWith(ReflexNeueAppGatekeeper.class)
        .toProvider(new GatekeeperProvider("reflex_messenger3"));
    bind(TriState.class).annotatedWith(ReflexThreadListGatekeeper.class)
        .toProvider(new GatekeeperProvider("reflex_threadlistactivity"));
    bind(Boolean.class).annotatedWith(IsReflexNeueAppEnabled.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // A new provider is built and asked on every request, so the answer is recomputed each
        // time rather than cached. The gatekeeper goes in as a provider, so it is read only when
        // the provider asks for it.
        return new ReflexNeueAppEnabledProvider(getInstanceOf(FbSharedPreferences.class),
            getAnnotatedClassProvider(TriState.class, ReflexNeueAppGatekeeper.class),
            getInstanceOf(ReflexAbTestManager.class), getInstanceOf(ErrorReporter.class)).get();
      }
    });
    bind(Boolean.class).annotatedWith(IsReflexThreadListEnabled.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ReflexThreadListEnabledProvider(getInstanceOf(FbSharedPreferences.class),
            getAnnotatedClassProvider(TriState.class, ReflexThreadListGatekeeper.class),
            getInstanceOf(ReflexAbTestManager.class), getInstanceOf(ErrorReporter.class)).get();
      }
    });
  }
}
