/*
 * Activity whose lifecycle and screen queries are served by one ThreadListActivityDelegate. The
 * public constructor creates the delegate and passes it to the private one, which both hands it to
 * the superclass and keeps it, so the analytics tag, screen name, list visibility and title bar
 * answers come from the same object that runs the activity.
 */
package com.facebook.orca.threadlist;

import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.activity.DelegatingFbActivity;
import com.facebook.orca.activity.OrcaScreen;
import com.facebook.orca.common.ui.titlebar.TitleBarConfig;
import com.facebook.orca.notify.NotificationSoundSettings;

public class FrameworkBasedThreadListActivity extends DelegatingFbActivity
  implements AnalyticsActivity, OrcaScreen, NotificationSoundSettings, ThreadListScreen
{
  private final ThreadListActivityDelegate delegate;

  public FrameworkBasedThreadListActivity()
  {
    this(new ThreadListActivityDelegate());
  }

  /**
   * Passing the delegate in keeps one instance shared with the superclass; two separate creations
   * would give two delegates.
   */
  private FrameworkBasedThreadListActivity(ThreadListActivityDelegate delegate)
  {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public final AnalyticsTag getAnalyticsTag()
  {
    return this.delegate.getAnalyticsTag();
  }

  @Override
  public final String getScreenName()
  {
    return this.delegate.getCurrentScreen().getName();
  }

  @Override
  public final boolean isThreadListVisible()
  {
    return this.delegate.isListShown();
  }

  @Override
  public final boolean isThreadListActivity()
  {
    // Always true, marking this activity to ThreadListScreen callers as the thread-list activity.
    return true;
  }

  @Override
  public final TitleBarConfig getTitleBarConfig()
  {
    return this.delegate.getTitleBarConfig();
  }
}
