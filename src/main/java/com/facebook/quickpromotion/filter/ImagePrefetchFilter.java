/*
 * Gates a promotion on its image being available, and lets callers start image downloads ahead of
 * that check. Both operations delegate to one shared QuickPromotionImageFetcher, which is taken
 * from the application injector when getInstance first builds the singleton.
 */
package com.facebook.quickpromotion.filter;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.ui.images.fetch.ImageParams;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Filters promotions based on whether or not their images are available.
 * This filter also prefetches images so their availability can be used as an eligibility
 * criterion.
 */
@Singleton
public class ImagePrefetchFilter implements PromotionFilter {
  private static ImagePrefetchFilter instance;

  private final QuickPromotionImageFetcher imageChecker;

  @Inject
  public ImagePrefetchFilter(QuickPromotionImageFetcher imageChecker) {
    this.imageChecker = imageChecker;
  }

  /**
   * Creates the singleton inside the singleton scope on first use.
   */
  public static ImagePrefetchFilter getInstance(Injectable injectable) {
    // Same lazy creation as the other singletons: the class lock is held, and the singleton and
    // context scopes are exited in reverse order even when creation fails.
    synchronized (ImagePrefetchFilter.class) {
      if (instance == null) {
        ScopeRegistry scopeStack = ScopeRegistry.getInstance();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope injectionScope = injectable.getInstance(ContextScope.class);
          injectionScope.enter();
          try {
            // The fetcher is looked up through the application injector rather than the caller's
            // injectable, and the result is cast to QuickPromotionImageFetcher.
            instance = createInstance(injectable.getApplicationInjector());
          } finally {
            injectionScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static ImagePrefetchFilter createInstance(Injectable injectable) {
    return new ImagePrefetchFilter(
        (QuickPromotionImageFetcher) QuickPromotionImageFetcher.getInstance(injectable));
  }

  @Override
  public final boolean isEligible(QuickPromotionDefinition promotion) {
    // When createImageParams returns null there is no image to wait for, so eligible stays true;
    // otherwise the result is the fetcher's availability answer for those params.
    boolean eligible = true;
    ImageParams imageParams = QuickPromotionImageFetcher.createImageParams(promotion.imageParams);
    if (imageParams != null) {
      eligible = imageChecker.isImageAvailable(imageParams);
    }
    return eligible;
  }

  @Override
  public final void prefetchImages(QuickPromotionDefinition promotion) {
    imageChecker.prefetchImages(promotion);
  }
}
