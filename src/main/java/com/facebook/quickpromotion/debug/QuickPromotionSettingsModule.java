/*
 * Injector for the settings activity: it casts the instance and passes into its inject method the
 * controller from the injector and a parser built from this module.
 */
package com.facebook.quickpromotion.debug;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.inject.ModuleInjector;
import com.facebook.quickpromotion.QuickPromotionSamplingParser;

/**
 * Injects a {@link QuickPromotionSettingsActivity}.
 */
public final class QuickPromotionSettingsModule extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((QuickPromotionSettingsActivity) instance).inject(
        getInstanceOf(QuickExperimentController.class),
        QuickPromotionSamplingParser.getInstance(this));
  }
}
