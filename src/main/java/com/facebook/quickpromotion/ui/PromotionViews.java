package com.facebook.quickpromotion.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.quickpromotion.filter.QuickPromotionImageFetcher;
import com.facebook.quickpromotion.filters.ImpressionStore;
import com.facebook.quickpromotion.filters.InteractionType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.Action;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.widget.images.UrlImage;

/**
 * Fills the views that the banner and the interstitial share, and carries out a promotion's
 * actions.
 */
final class PromotionViews {
  private PromotionViews() {
  }

  /** Shows the promotion in the views under root; either action then runs close. */
  static void bind(View root, QuickPromotionDefinition promotion, ImpressionStore store,
      Runnable close) {
    ((TextView) root.findViewById(R.id.qp_title)).setText(promotion.title);
    ((TextView) root.findViewById(R.id.qp_content)).setText(promotion.content);
    ImageParams image = QuickPromotionImageFetcher.createImageParams(promotion.imageParams);
    UrlImage imageView = (UrlImage) root.findViewById(R.id.qp_image);
    imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
    imageView.setImageParams(image);
    bindAction((TextView) root.findViewById(R.id.qp_primary_action), promotion,
        promotion.primaryAction, InteractionType.PRIMARY_ACTION, store, close);
    bindAction((TextView) root.findViewById(R.id.qp_secondary_action), promotion,
        promotion.secondaryAction, InteractionType.SECONDARY_ACTION, store, close);
  }

  private static void bindAction(TextView button, final QuickPromotionDefinition promotion,
      final Action action, final InteractionType type, final ImpressionStore store,
      final Runnable close) {
    button.setVisibility(action == null ? View.GONE : View.VISIBLE);
    if (action != null) {
      button.setText(action.title);
      button.setOnClickListener(view -> {
        perform(view.getContext(), promotion, action, type, store);
        close.run();
      });
    }
  }

  /** Counts the interaction and opens the action's link, if there is one. */
  static void perform(Context context, QuickPromotionDefinition promotion, Action action,
      InteractionType type, ImpressionStore store) {
    store.recordEvent(promotion, type);
    if (action != null && action.url != null) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }
}
