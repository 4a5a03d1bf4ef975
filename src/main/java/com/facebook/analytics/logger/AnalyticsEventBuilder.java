/*
 * The builder is itself the event: each setter fills a field of AnalyticsEvent in place and
 * returns this, so the chained result can go straight to logEvent.
 */
package com.facebook.analytics.logger;

import com.facebook.analytics.AnalyticsEvent;
import com.facebook.analytics.tagging.AnalyticsTag;

/**
 * Builds an {@link AnalyticsEvent} field by field.
 */
public class AnalyticsEventBuilder extends AnalyticsEvent {
  public AnalyticsEventBuilder(String action) {
    super(action);
  }

  public AnalyticsEventBuilder setTag(AnalyticsTag tag) {
    // tag must not be null; the event keeps only its text.
    this.tag = tag.toString();
    return this;
  }

  public AnalyticsEventBuilder setTarget(String target) {
    this.target = target;
    return this;
  }

  public AnalyticsEventBuilder setImpressionContext(String impressionContext) {
    this.impressionContext = impressionContext;
    return this;
  }

  public AnalyticsEventBuilder setRef(String ref) {
    this.ref = ref;
    return this;
  }
}
