/*
 * Injection module whose configuration registers the refreshable-view bindings on its binder
 * through bindAll.
 */
package com.facebook.ui.providers;

import com.facebook.inject.AbstractInjectModule;
import com.facebook.widget.refreshableview.RefreshableViewBinder;

public class UiModule
  extends AbstractInjectModule
{
  @Override
  protected final void configure()
  {
    bindAll();
  }

  @Override
  protected void bindAll()
  {
    RefreshableViewBinder.bind(getBinder());
  }
}
