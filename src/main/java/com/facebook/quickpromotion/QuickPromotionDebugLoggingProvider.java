/*
 * Forwarding injector whose get call builds a new QuickPromotionQeSpecProvider on every call and
 * caches nothing.
 */
package com.facebook.quickpromotion;

import com.facebook.inject.ForwardingInjector;

public final class QuickPromotionDebugLoggingProvider extends ForwardingInjector {

  private static QuickPromotionQeSpecProvider createInstance() {
    return new QuickPromotionQeSpecProvider();
  }

  @Override
  public final Object get() {
    return createInstance();
  }
}
