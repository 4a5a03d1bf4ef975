/*
 * The three choices of an override row: the names are stored as list values and the titles are
 * shown to the user.
 */
package com.facebook.experiments.settings;

/**
 * Possible states for an overridable config.
 */
enum OverrideState {
  UseOriginal("Use original value"),
  OverrideAsEnabled("Override: enable"),
  OverrideAsDisabled("Override: disable");

  private final String mTitle;

  private OverrideState(String title) {
    mTitle = title;
  }

  public final String getTitle() {
    return mTitle;
  }
}
