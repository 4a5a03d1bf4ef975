package com.facebook.quickpromotion.ui;

import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.quickpromotion.filters.ImpressionStore;
import com.facebook.quickpromotion.filters.InteractionType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.store.DefinitionStore;

/**
 * Shows the promotion of its intent's extra on a screen of its own; an action closes it, and so
 * does the back key, unless the promotion cannot be cancelled.
 */
public class QuickPromotionInterstitialActivity extends FbBaseActivity {
  public static final String EXTRA_DEFINITION = "qp_definition";

  private ImpressionStore impressionStore;
  private QuickPromotionDefinition promotion;

  public final void inject(ImpressionStore impressionStore) {
    this.impressionStore = impressionStore;
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    getInjector().injectComponent(QuickPromotionInterstitialActivity.class, this);
    promotion = getIntent().getParcelableExtra(EXTRA_DEFINITION);
    setContentView(LayoutResourceIds.quick_promotion_interstitial_fragment);
    PromotionViews.bind(findViewById(android.R.id.content), promotion, impressionStore,
        this::finish);
    if (savedInstanceState == null) {
      impressionStore.recordEvent(promotion, InteractionType.IMPRESSION);
    }
  }

  @Override
  public void onBackPressed() {
    if (!DefinitionStore.isUncancelable(promotion)) {
      impressionStore.recordEvent(promotion, InteractionType.DISMISS_ACTION);
      super.onBackPressed();
    }
  }
}
