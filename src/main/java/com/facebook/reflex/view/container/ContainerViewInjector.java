package com.facebook.reflex.view.container;

import com.facebook.inject.ModuleInjector;
import com.facebook.reflex.ReflexContextProvider;
import com.facebook.reflex.core.TraceRegistry;

public final class ContainerViewInjector extends ModuleInjector {
  private void injectContainer(ContainerViewDelegate instance) {
    // These four dependencies must be set before the delegate draws, lays out or invalidates.
    instance.injectDependencies(
        (BitmapPool)BitmapPool.getInstance(this),
        (TraceRegistry)ReflexContextProvider.getInstance(this),
        getInstance(SingleViewTracker.class),
        getInstance(CallbackQueue.class));
  }

  @Override
  public final void injectMembers(Object obj) {
    // obj must be a ContainerViewDelegate, or the cast throws ClassCastException.
    injectContainer((ContainerViewDelegate) obj);
  }

  /**
   * Returns true for any other injector of this type.
   *
   * @param other An object to compare with this one
   */
  @Override
  public final boolean equals(Object other) {
    // Every ContainerViewInjector equals every other one.
    return other instanceof ContainerViewInjector;
  }
}
