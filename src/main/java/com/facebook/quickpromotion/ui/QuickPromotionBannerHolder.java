package com.facebook.quickpromotion.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.quickpromotion.filters.ImpressionStore;
import com.facebook.quickpromotion.filters.InteractionType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.store.DefinitionStore;
import com.facebook.widget.CustomFrameLayout;

/**
 * A promotion shown as a banner; an action or the dismiss button hides it.
 */
public class QuickPromotionBannerHolder extends CustomFrameLayout {
  private ImpressionStore impressionStore;

  public QuickPromotionBannerHolder(Context context) {
    this(context, null);
  }

  public QuickPromotionBannerHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    getInjector().injectComponent(QuickPromotionBannerHolder.class, this);
    setContentView(LayoutResourceIds.quick_promotion_divebar_view);
  }

  public final void inject(ImpressionStore impressionStore) {
    this.impressionStore = impressionStore;
  }

  public void bind(final QuickPromotionDefinition promotion) {
    setVisibility(VISIBLE);
    PromotionViews.bind(this, promotion, impressionStore, () -> setVisibility(GONE));
    View dismiss = getView(R.id.qp_dismiss_action);
    dismiss.setVisibility(DefinitionStore.isUncancelable(promotion) ? GONE : VISIBLE);
    dismiss.setOnClickListener(view -> {
      impressionStore.recordEvent(promotion, InteractionType.DISMISS_ACTION);
      setVisibility(GONE);
    });
    impressionStore.recordEvent(promotion, InteractionType.IMPRESSION);
  }
}
