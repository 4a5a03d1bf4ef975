package com.facebook.quickpromotion.ui;

import com.facebook.inject.ModuleInjector;
import com.facebook.quickpromotion.filters.ImpressionStore;

/**
 * Injects a {@link QuickPromotionDialogHolder}.
 */
public final class QuickPromotionDialogFactory extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((QuickPromotionDialogHolder) instance).inject(ImpressionStore.getInstance(this));
  }
}
