/*
 * Supplies the dependencies of an AddMembersActivity through module injection. injectMembers casts
 * the object it is given and passes it to injectActivity. injectActivity resolves each
 * collaborator from this injector and hands them all to the activity's inject method in one call.
 */
package com.facebook.orca.threadview;

import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;

import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.common.systemservice.FragmentManagerProvider;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.inject.ModuleInjector;
import com.facebook.orca.presence.ActiveStatusChecker;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.presence.PresenceManager;
import com.facebook.widget.titlebar.TitleBarManager;

public final class AddMembersActivityInjector
  extends ModuleInjector
{
  /**
   * The argument order must match the parameter order of AddMembersActivity.inject. Several
   * collaborators come from static getInstance factories given this injector, and the last
   * argument is a provider rather than an instance.
   */
  private void injectActivity(AddMembersActivity activity)
  {
    activity.inject(
      getInstanceOf(ThreadSummaryResolver.class), 
      getInstanceOf(PresenceManager.class), 
      getInstanceOf(InputMethodManager.class), 
      (AddMembersController)AddMembersController.getInstance(this), 
      (AnalyticsCounters)AnalyticsAsyncLogger.getInstance(this), 
      (OperationFactory)DefaultOperationFactory.getInstance(this), 
      (FragmentManager)FragmentManagerProvider.getInstance(this), 
      getInstanceOf(TitleBarManager.class), 
      (ActiveStatusChecker)ActiveStatusChecker.getInstance(this), 
      ActionBarActivityDelegate.getProvider(this));
  }
  
  @Override
  public final void injectMembers(Object obj)
  {
    // Anything other than an AddMembersActivity fails here with ClassCastException.
    injectActivity((AddMembersActivity)obj);
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    // The injector holds no state, so any two instances compare equal.
    return (obj instanceof AddMembersActivityInjector);
  }
}
