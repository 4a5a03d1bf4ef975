/*
 * The constant names, lowercased, form one segment of the ImpressionStore keys.
 */
package com.facebook.quickpromotion.filters;

/**
 * What the user did with a shown promotion; the ImpressionStore counts each per promotion.
 */
public enum InteractionType {
    IMPRESSION,
    PRIMARY_ACTION,
    SECONDARY_ACTION,
    DISMISS_ACTION
}
