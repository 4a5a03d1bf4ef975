/*
 * Exposes one boolean resource id; its value is read through Resources and can vary by device
 * configuration.
 */
package com.facebook;

/**
 * Boolean resource ids, equal to the generated ones.
 */
public final class BoolResourceIds {
  public static final int orca_main_tabs_split_when_narrow = R.bool.orca_main_tabs_split_when_narrow;

  private BoolResourceIds() {
  }
}
