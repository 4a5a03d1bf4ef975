/*
 * An immutable holder for a title bar's text, set once at construction and read by getTitle.
 */
package com.facebook.orca.common.ui.titlebar;

/**
 * What a screen's title bar shows.
 */
public final class TitleBarConfig {
  private final String title;

  public TitleBarConfig(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
