/*
 * Judges a promotion by how recently a message was received. The last receive time comes from
 * UserEventPrefs, under the event name that UserEvent.MESSAGE_RECEIVED produces, and is compared
 * with the injected Clock.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.prefs.store.UserEventPrefs;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SecondsSinceMessageReceivedFilter extends BaseFilter {
    private final UserEventPrefs prefs;
    private final Clock clock;

    @Inject
    public SecondsSinceMessageReceivedFilter(UserEventPrefs prefs, Clock clock) {
        this.prefs = prefs;
        this.clock = clock;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.SECONDS_SINCE_MESSAGE_RECEIVED;
    }

    @Override
    public final boolean matches(QuickPromotionDefinition promotion, ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // Passes while now is no later than the last receive time plus value seconds, so the
        // filter holds only within that window. Example: value "60" with a receive at T passes
        // until T + 60000.
        if (this.prefs.getLastEventTime(UserEvent.MESSAGE_RECEIVED.toEventName()) + (Long.parseLong(contextualFilter.value) * 1000) >= this.clock.now()) {
            return true;
        }
        return false;
    }
}
