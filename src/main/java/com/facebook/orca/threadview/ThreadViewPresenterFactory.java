/*
 * Creates the presenter for a given thread view spec.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.ThreadViewSpec;

public abstract interface ThreadViewPresenterFactory
{
  public abstract ThreadViewPresenter createPresenter(ThreadViewSpec threadViewSpec);
}
