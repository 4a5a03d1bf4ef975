/*
 * Promotion flags read from JSON through fromString, which matches names without regard to case
 * and turns unrecognized text into UNKNOWN instead of failing.
 */
package com.facebook.quickpromotion.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Flags of a promotion that change how it is shown.
 */
public enum PromotionAttribute {
  UNKNOWN,
  /** The promotion cannot be dismissed with the back key or by touching outside it. */
  IS_UNCANCELABLE;

  @JsonCreator
  public static PromotionAttribute fromString(String name) {
    for (PromotionAttribute attribute : values()) {
      if (attribute.name().equalsIgnoreCase(name)) {
        return attribute;
      }
    }
    return UNKNOWN;
  }
}
