package com.facebook.quickpromotion.ui;

import com.facebook.inject.ModuleInjector;
import com.facebook.quickpromotion.filters.ImpressionStore;

/**
 * Injects a {@link QuickPromotionInterstitialActivity}.
 */
public final class QuickPromotionInterstitialFactory extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((QuickPromotionInterstitialActivity) instance).inject(ImpressionStore.getInstance(this));
  }
}
