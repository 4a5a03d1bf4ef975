/*
 * Future callback that writes the outcome of a has-loaded query into the fragment. Success stores
 * the returned Boolean, while any failure stores false.
 */
package com.facebook.orca.threadlist;

import com.google.common.util.concurrent.FutureCallback;

final class HasLoadedCallback
  implements FutureCallback
{
  final ThreadListFragment fragment;

  HasLoadedCallback(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  private void storeHasLoaded(Boolean hasLoaded)
  {
    this.fragment.hasLoaded = hasLoaded;
  }

  @Override
  public final void onSuccess(Object result)
  {
    storeHasLoaded((Boolean)result);
  }

  @Override
  public final void onFailure(Throwable throwable)
  {
    this.fragment.hasLoaded = false;
  }
}
