/*
 * Two getters a screen implements: a name string, and the config for its title bar.
 */
package com.facebook.orca.activity;

import com.facebook.orca.common.ui.titlebar.TitleBarConfig;

/**
 * A screen of the app: its name, and what its title bar shows.
 */
public interface OrcaScreen {
  String getScreenName();

  TitleBarConfig getTitleBarConfig();
}
