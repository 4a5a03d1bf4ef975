/*
 * Counts and timestamps promotion interactions in FbSharedPreferences, keyed by promotion id and
 * the lowercased InteractionType name. recordEvent increments the count and stamps the clock's
 * time in one commit, and getCount and getLastEventTime read the values back, with 0 as the
 * default. The cap filters read their counts through getCount.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;

/**
 * How often, and when last, each promotion was shown or acted on, kept in the shared preferences
 * under {@code qp/<promotion id>/<interaction>/count} and {@code .../time}.
 */
public class ImpressionStore {
    public static final PrefKey ROOT = SharedPrefKeys.FB_ROOT.extend("qp/");

    private final FbSharedPreferences prefs;
    private final Clock clock;

    public ImpressionStore(FbSharedPreferences prefs, Clock clock) {
        this.prefs = prefs;
        this.clock = clock;
    }

    public static ImpressionStore getInstance(Injectable injector) {
        return new ImpressionStore(injector.getInstance(FbSharedPreferences.class),
                ClockProvider.getInstance(injector));
    }

    private static PrefKey getCountKey(String promotionId, InteractionType type) {
        // For example, promotion "42" with DISMISS_ACTION gives
        // "/fb_android/qp/42/dismiss_action/count".
        return ROOT.extend(promotionId + "/" + type.name().toLowerCase() + "/count");
    }

    private static PrefKey getTimeKey(String promotionId, InteractionType type) {
        return ROOT.extend(promotionId + "/" + type.name().toLowerCase() + "/time");
    }

    public long getCount(String promotionId, InteractionType type) {
        return prefs.getLong(getCountKey(promotionId, type), 0);
    }

    /** When the interaction last happened, in the clock's milliseconds; 0 if it never did. */
    public long getLastEventTime(QuickPromotionDefinition promotion, InteractionType type) {
        return prefs.getLong(getTimeKey(promotion.promotionId, type), 0);
    }

    public void recordEvent(QuickPromotionDefinition promotion, InteractionType type) {
        // Each caller gets its own store, so the count is read and written under the class lock.
        synchronized (ImpressionStore.class) {
            // Both keys change in the same commit. The current count is read while the editor is
            // built, inside the lock, so two concurrent records starting from 5 end at 7, not 6.
            prefs.edit()
                    .putLong(getCountKey(promotion.promotionId, type),
                            getCount(promotion.promotionId, type) + 1)
                    .putLong(getTimeKey(promotion.promotionId, type), clock.now())
                    .commit();
        }
    }
}
