/*
 * Gives WelcomeToMessengerFragment all its dependencies in one positional call to its inject
 * method. Shared instances come from the injector, and new helpers are built on every call.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.common.ui.text.TextSizeHelper;
import com.facebook.inject.ModuleInjector;
import com.facebook.orca.common.analytics.MetricsLogger;
import com.facebook.user.model.User;

/**
 * Fills WelcomeToMessengerFragment's dependencies through inject.
 */
public final class WelcomeToMessengerFragmentInjector extends ModuleInjector {
  /**
   * Argument order must follow inject's parameters. The logged-in user is passed as a provider
   * looked up by its qualifier, not as a resolved User.
   */
  @Override
  public final void injectMembers(Object obj) {
    ((WelcomeToMessengerFragment) obj).inject(getAnnotatedClassProvider(User.class, LoggedInUser.class),
        new TextSizeHelper(), new MetricsLogger(AnalyticsAsyncLogger.getInstance(this)),
        NuxFlowState.getInstance(this), NeueNuxNavigator.getInstance(this));
  }
}
