package com.facebook.quickpromotion.ui;

import com.facebook.inject.ModuleInjector;
import com.facebook.quickpromotion.filters.ImpressionStore;

/**
 * Injects a {@link QuickPromotionBannerHolder}.
 */
public final class QuickPromotionBannerFactory extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((QuickPromotionBannerHolder) instance).inject(ImpressionStore.getInstance(this));
  }
}
