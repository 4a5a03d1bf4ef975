package com.facebook.quickpromotion.spec;

import com.facebook.common.plugins.Plugin;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Quick promotions' entry in the app's plugin set.
 */
@Singleton
public class QuickPromotionSpecHolder implements Plugin {
  @Inject
  public QuickPromotionSpecHolder() {
  }
}
