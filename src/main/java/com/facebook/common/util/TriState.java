/*
 * Three-valued flag with conversions from boolean or Boolean and back; UNSET maps to null, to a
 * caller's default or to false, depending on the accessor.
 */
package com.facebook.common.util;

/**
 * A boolean that may also be unset.
 */
public enum TriState {
  YES,
  NO,
  UNSET;

  public static TriState valueOf(boolean value) {
    return value ? YES : NO;
  }

  /** UNSET for null. */
  public static TriState valueOf(Boolean value) {
    return value == null ? UNSET : valueOf(value.booleanValue());
  }

  /** TRUE, FALSE, or null for UNSET. */
  public Boolean asBooleanObject() {
    return this == UNSET ? null : this == YES;
  }

  public boolean asBoolean(boolean defaultValue) {
    // asBoolean(true) on UNSET returns true, while the no-argument asBoolean returns false.
    return this == UNSET ? defaultValue : this == YES;
  }

  public boolean isSet() {
    return this != UNSET;
  }

  /** Whether it is YES; UNSET reads as false. */
  public boolean asBoolean() {
    return this == YES;
  }
}
