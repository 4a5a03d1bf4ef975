/*
 * Event keys for message activity; toEventName gives, for example,
 * "QuickPromotionUserEvent:MESSAGE_SENT".
 */
package com.facebook.quickpromotion.filters;

public enum UserEvent {
    MESSAGE_SENT,
    MESSAGE_RECEIVED;

    public final String toEventName() {
        return "QuickPromotionUserEvent:" + name();
    }
}
