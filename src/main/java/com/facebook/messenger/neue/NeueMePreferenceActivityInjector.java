/*
 * Resolves every dependency of the Me preference screen from the injector and passes them all to
 * its injectDependencies in one call, so the argument order must match that method's parameter
 * order exactly. Some values are resolved here as instances. Others, such as the bug reporter and
 * several flags, are passed as providers, so the activity can resolve them when it asks.
 */
package com.facebook.messenger.neue;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.impression.ImpressionTracker;
import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.bugreporter.BugReporter;
import com.facebook.common.util.TriState;
import com.facebook.contacts.upload.ContactsUploadManager;
import com.facebook.contacts.upload.ContactsUploader;
import com.facebook.content.SecureContextHelper;
import com.facebook.fbservice.ops.ServiceOperationFactory;
import com.facebook.inject.ModuleInjector;
import com.facebook.messenger.reflex.IsReflexNeueAppEnabled;
import com.facebook.orca.analytics.MeTabTracker;
import com.facebook.orca.analytics.OrcaAnalyticsLogger;
import com.facebook.orca.annotations.IsNewUserNotificationsAvailable;
import com.facebook.orca.annotations.IsPhotosAutoDownloadAvailable;
import com.facebook.orca.chatheads.annotations.IsChatHeadsPermitted;
import com.facebook.orca.notify.NotificationSettingStore;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.IsInternalPrefsEnabled;
import com.facebook.push.annotations.IsMobileOnlineAvailabilityEnabled;
import com.facebook.user.model.User;

/**
 * Fills a {@link NeueMePreferenceActivity}'s dependencies.
 */
public final class NeueMePreferenceActivityInjector extends ModuleInjector {
  /**
   * The cast throws ClassCastException for any instance that is not a NeueMePreferenceActivity, so
   * this injector must be bound only for that component, as MessengerModule does. The logged-in
   * user and the flags fetched as instances are fixed once this call runs.
   */
  @Override
  public void injectMembers(Object instance) {
    ((NeueMePreferenceActivity) instance).injectDependencies(
        getClassProvider(BugReporter.class),
        getAnnotatedInstance(User.class, LoggedInUser.class),
        getAnnotatedInstance(Boolean.class, IsPhotosAutoDownloadAvailable.class),
        getAnnotatedInstance(Boolean.class, IsInternalPrefsEnabled.class),
        getAnnotatedClassProvider(TriState.class, IsNewUserNotificationsAvailable.class),
        getAnnotatedClassProvider(Boolean.class, IsMobileOnlineAvailabilityEnabled.class),
        getInstanceOf(FbSharedPreferences.class),
        getInstanceOf(OrcaAnalyticsLogger.class),
        getAnnotatedClassProvider(Boolean.class, IsChatHeadsPermitted.class),
        getAnnotatedInstance(Boolean.class, IsReflexNeueAppEnabled.class),
        getInstanceOf(SecureContextHelper.class),
        getInstanceOf(ContactsUploader.class),
        AnalyticsAsyncLogger.getInstance(this),
        ServiceOperationFactory.getInstance(this),
        getInstanceOf(ImpressionTracker.class),
        getInstanceOf(ContactsUploadManager.class),
        getInstanceOf(MeTabTracker.class),
        NotificationSettingStore.getInstance(this));
  }
}
