package com.facebook.quickpromotion.spec;

import com.facebook.inject.ForwardingInjector;

public final class QuickPromotionSpecFactory extends ForwardingInjector {
  @Override
  public final Object get() {
    return new QuickPromotionSpecHolder();
  }
}
