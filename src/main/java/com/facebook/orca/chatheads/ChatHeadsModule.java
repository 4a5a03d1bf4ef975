/*
 * Registers the chat heads bindings with the injector. It first pulls in the modules its providers
 * depend on. It then binds three Booleans under qualifier annotations: the permission flag, a
 * default, and the enabled flag. The enabled flag is computed from the other two and a stored
 * preference each time it is provided, and the controller is bound as one shared instance.
 */
package com.facebook.orca.chatheads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.facebook.analytics.AnalyticsModule;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.chatheads.annotations.DefaultIsChatHeadsEnabled;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;
import com.facebook.orca.chatheads.annotations.IsChatHeadsNYConfettiGlobeEnabled;
import com.facebook.orca.chatheads.annotations.IsChatHeadsPermitted;
import com.facebook.orca.chatheads.service.ChatHeadsController;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.orca.threads.ThreadsModule;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * Chat heads: whether they may and do show, and the controller that runs them.
 */
public class ChatHeadsModule extends AbstractModule {
  @Override
  protected void configure() {
    // Required modules are installed along with this one, so their bindings exist when these
    // providers run.
    require(SystemServiceModule.class);
    require(ThreadsModule.class);
    require(AnalyticsModule.class);
    require(ErrorReportingModule.class);

    // Heads are windows over other apps, which the user must allow the app to draw.
    bind(Boolean.class).annotatedWith(IsChatHeadsPermitted.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Before API 23 the overlay permission comes with install, so only newer releases ask
        // Settings.canDrawOverlays. The short-circuit keeps that call, which older releases lack,
        // from running.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(getInstanceOf(Context.class));
      }
    });
    // Used only while the user has no stored choice.
    bind(Boolean.class).annotatedWith(DefaultIsChatHeadsEnabled.class).toInstance(true);
    bind(Boolean.class).annotatedWith(IsChatHeadsEnabled.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Evaluated on every get. Not permitted means false whatever the preference says;
        // otherwise it is the stored CHAT_HEADS_ENABLED value, or the default true when unset.
        return getAnnotatedInstance(Boolean.class, IsChatHeadsPermitted.class)
            && getInstanceOf(FbSharedPreferences.class).getBoolean(OrcaPrefKeys.CHAT_HEADS_ENABLED,
                getAnnotatedInstance(Boolean.class, DefaultIsChatHeadsEnabled.class));
      }
    });
    // A fixed false.
    bind(Boolean.class).annotatedWith(IsChatHeadsNYConfettiGlobeEnabled.class).toInstance(false);
    bind(ChatHeadsController.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // asSingleton keeps one controller, so every caller shares it and the chat heads view it
        // holds.
        return new ChatHeadsController(getApplicationInjector());
      }
    }).asSingleton();
  }
}
