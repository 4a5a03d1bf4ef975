/*
 * Registers the app's bindings with the injector in configure. Most are fixed instances or
 * providers built on demand, and some providers read other bindings. The thread-list component
 * reads several Boolean flags when it is requested, so it follows whatever those bindings give at
 * that time. The interstitial registry is built from every controller contributed to the declared
 * multibinding.
 */
package com.facebook.messenger.app;

import android.content.ComponentName;
import android.content.Context;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.impression.ImpressionTracker;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.bugreporter.BugReporter;
import com.facebook.common.util.TriState;
import com.facebook.config.app.AppConfig;
import com.facebook.content.SecureContextHelper;
import com.facebook.config.application.BuildType;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.interstitial.manager.InterstitialRegistry;
import com.facebook.interstitial.manager.InterstitialStateStore;
import com.facebook.messenger.neue.NeueMePreferenceActivity;
import com.facebook.messenger.neue.NeueMePreferenceActivityInjector;
import com.facebook.messenger.neue.availability.AvailabilityExperimentSpecs;
import com.facebook.messenger.neue.availability.AvailabilityModule;
import com.facebook.messenger.reflex.IsReflexNeueAppEnabled;
import com.facebook.messenger.reflex.IsReflexThreadListEnabled;
import com.facebook.messenger.reflex.ReflexBasedMainActivity;
import com.facebook.messenger.reflex.ReflexBasedThreadListActivity;
import com.facebook.orca.analytics.MeTabTracker;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.analytics.OrcaAnalyticsLogger;
import com.facebook.orca.analytics.appInterface.ForAnalyticsAppInterface;
import com.facebook.orca.annotations.IsNewUserNotificationsAvailable;
import com.facebook.orca.annotations.IsPhotosAutoDownloadAvailable;
import com.facebook.orca.banner.BannerNotification;
import com.facebook.orca.banner.annotations.ForMessengerHomeFragment;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;
import com.facebook.orca.threadlist.ForThreadListActivity;
import com.facebook.orca.threadlist.FrameworkBasedThreadListActivity;
import com.facebook.prefs.shared.IsInternalPrefsEnabled;
import com.facebook.push.annotations.IsMobileOnlineAvailabilityEnabled;
import com.facebook.ui.menu.MenuDelegate;

/**
 * The app's own bindings: the interstitials it can show, from the controllers its parts add to
 * the {@link InterstitialController} set, and where their server data is kept; its look and its
 * thread-list screen; the home screen's parts.
 */
public class MessengerModule extends AbstractModule {
  @Override
  protected void configure() {
    // Declaring the set lets other modules add controllers to it; the registry provider below
    // reads the whole set.
    declareMultiBinding(InterstitialController.class);
    // The binding is marked singleton, so every user shares one registry built from the set.
    bind(InterstitialRegistry.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new InterstitialRegistry(getSet(InterstitialController.class));
      }
    }).asSingleton();
    // A single store, made when configure runs, answers every request.
    bind(InterstitialStateStore.class).toInstance(new InterstitialStateStore());
    // The app is the Neue Messenger; its main screen holds the thread list.
    bind(Boolean.class).annotatedWith(IsNeueModeEnabled.class).toInstance(true);
    bindHomeScreen();
    // Example: with Neue mode bound true as above and Reflex off for the Neue app, the name is the
    // plain Neue main activity; with Neue off and the Reflex thread list on, it is
    // ReflexBasedThreadListActivity.
    bind(ComponentName.class).annotatedWith(ForThreadListActivity.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Neue's main screen holds the thread list; the older app opens the list itself. Either
        // runs in its Reflex host where Reflex is on for it.
        String name = getAnnotatedInstance(Boolean.class, IsNeueModeEnabled.class)
            ? (getAnnotatedInstance(Boolean.class, IsReflexNeueAppEnabled.class)
                ? ReflexBasedMainActivity.class.getName()
                : "com.facebook.messenger.neue.MainActivity")
            : (getAnnotatedInstance(Boolean.class, IsReflexThreadListEnabled.class)
                ? ReflexBasedThreadListActivity.class.getName()
                : FrameworkBasedThreadListActivity.class.getName());
        // The ComponentName pairs that class name with the package of the injected context.
        return new ComponentName(getInstanceOf(Context.class), name);
      }
    });
  }

  /**
   * The home screen's menu, analytics, banners and Me tab settings, and the presence
   * experiments.
   */
  private void bindHomeScreen() {
    // Requests for the delegate go through MenuDelegateProvider, whose get builds a new anonymous
    // delegate.
    bind(MenuDelegate.class).toProvider(new MenuDelegateProvider());
    bind(SecureContextHelper.class).toInstance(new SecureContextHelper());
    bind(AnalyticsTag.class).annotatedWith(ForAnalyticsAppInterface.class)
        .toInstance(AnalyticsTag.MESSENGER_APP_INTERFACE);
    // Home-fragment banners form a set keyed by this annotation, which other modules can fill.
    declareMultiBinding(BannerNotification.class, ForMessengerHomeFragment.class);
    // These three analytics providers each wrap the shared async logger and, unlike the registry,
    // are not marked singleton.
    bind(NuxAnalyticsLogger.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new NuxAnalyticsLogger(AnalyticsAsyncLogger.getInstance(this));
      }
    });
    bind(OrcaAnalyticsLogger.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new OrcaAnalyticsLogger(AnalyticsAsyncLogger.getInstance(this));
      }
    });
    bind(MeTabTracker.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new MeTabTracker(AnalyticsAsyncLogger.getInstance(this));
      }
    });
    bind(ImpressionTracker.class).toInstance(new ImpressionTracker());
    bind(BugReporter.class).toInstance(new BugReporter());
    // Received photos are not saved on their own in this app.
    bind(Boolean.class).annotatedWith(IsPhotosAutoDownloadAvailable.class).toInstance(false);
    bind(Boolean.class).annotatedWith(IsMobileOnlineAvailabilityEnabled.class).toInstance(true);
    // The value is a TriState from the gatekeeper of this name rather than a fixed Boolean.
    bind(TriState.class).annotatedWith(IsNewUserNotificationsAvailable.class)
        .toProvider(new GatekeeperProvider("messenger_new_user_notifications_android"));
    bind(Boolean.class).annotatedWith(IsInternalPrefsEnabled.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Internal preferences are enabled only for development builds.
        return getInstanceOf(AppConfig.class).getBuildType() == BuildType.DEVELOPMENT;
      }
    });
    // AvailabilityModule serves as the provider of the experiment specs, and the same class is
    // also added to the set of QuickExperimentSpecificationHolder bindings.
    bind(AvailabilityExperimentSpecs.class).toProvider(new AvailabilityModule());
    bindMulti(QuickExperimentSpecificationHolder.class).add(AvailabilityExperimentSpecs.class);
    // The Me screen's members are filled by NeueMePreferenceActivityInjector, which reads many of
    // the bindings made above.
    getBinder().bindComponent(NeueMePreferenceActivity.class)
        .toProvider(new NeueMePreferenceActivityInjector());
  }
}
