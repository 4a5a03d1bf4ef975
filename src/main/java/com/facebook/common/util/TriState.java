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

  public boolean asBoolean(boolean defaultValue) {
    return this == UNSET ? defaultValue : this == YES;
  }
}
