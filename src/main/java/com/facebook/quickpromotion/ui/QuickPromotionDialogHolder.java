package com.facebook.quickpromotion.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.quickpromotion.filters.ImpressionStore;
import com.facebook.quickpromotion.filters.InteractionType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.store.DefinitionStore;

/**
 * Shows a promotion as a dialog over an activity: its actions are the dialog's buttons, and
 * cancelling it dismisses the promotion, unless the promotion cannot be cancelled.
 */
public class QuickPromotionDialogHolder {
  private final Context context;
  private ImpressionStore impressionStore;

  public QuickPromotionDialogHolder(Context context) {
    this.context = context;
    FbInjector.get(context).injectComponent(QuickPromotionDialogHolder.class, this);
  }

  public final void inject(ImpressionStore impressionStore) {
    this.impressionStore = impressionStore;
  }

  public AlertDialog show(final QuickPromotionDefinition promotion) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle(promotion.title)
        .setMessage(promotion.content)
        .setCancelable(!DefinitionStore.isUncancelable(promotion))
        .setOnCancelListener(
            dialog -> impressionStore.recordEvent(promotion, InteractionType.DISMISS_ACTION));
    if (promotion.primaryAction != null) {
      builder.setPositiveButton(promotion.primaryAction.title, (dialog, which) -> PromotionViews
          .perform(context, promotion, promotion.primaryAction, InteractionType.PRIMARY_ACTION,
              impressionStore));
    }
    if (promotion.secondaryAction != null) {
      builder.setNegativeButton(promotion.secondaryAction.title, (dialog, which) -> PromotionViews
          .perform(context, promotion, promotion.secondaryAction,
              InteractionType.SECONDARY_ACTION, impressionStore));
    }
    AlertDialog dialog = builder.show();
    impressionStore.recordEvent(promotion, InteractionType.IMPRESSION);
    return dialog;
  }
}
