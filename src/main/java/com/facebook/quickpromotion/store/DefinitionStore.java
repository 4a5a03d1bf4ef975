package com.facebook.quickpromotion.store;

import com.facebook.interstitial.manager.InterstitialController;
import com.facebook.quickpromotion.model.PromotionAttribute;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Holds the promotion definitions of the promotions store.
 */
public abstract class DefinitionStore implements InterstitialController {
  @Nonnull private ImmutableList<QuickPromotionDefinition> eligibleDefinitions = ImmutableList.of();
  @Nonnull private ImmutableList<QuickPromotionDefinition> deferredDefinitions = ImmutableList.of();

  /**
   * Whether the definition is marked as uncancelable.
   */
  public static boolean isUncancelable(QuickPromotionDefinition definition) {
    // True only when the attribute set contains IS_UNCANCELABLE. Other attributes have no effect.
    return definition.getAttributes().contains(PromotionAttribute.IS_UNCANCELABLE);
  }

  /**
   * Gets the eligible promotion definitions.
   */
  public final Iterable<QuickPromotionDefinition> getEligibleDefinitions() {
    // Returns the field itself, not a copy.
    return eligibleDefinitions;
  }

  /**
   * Gets the deferred promotion definitions.
   */
  public final Iterable<QuickPromotionDefinition> getDeferredDefinitions() {
    return deferredDefinitions;
  }
}
