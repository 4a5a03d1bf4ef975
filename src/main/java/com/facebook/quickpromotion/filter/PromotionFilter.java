package com.facebook.quickpromotion.filter;

import com.facebook.quickpromotion.model.QuickPromotionDefinition;

/**
 * Interface for filtering promotions.
 */
public interface PromotionFilter {

  /**
   * Prefetches images for the promotion.
   *
   * @param promotion promotion for which images should be prefetched
   */
  void prefetchImages(QuickPromotionDefinition promotion);

  /**
   * @param promotion The promotion to check for eligibility by this filter
   * @return true if the user meets eligibility criteria and
   *      can claim this promotion, false otherwise.
   */
  boolean isEligible(QuickPromotionDefinition promotion);
}
