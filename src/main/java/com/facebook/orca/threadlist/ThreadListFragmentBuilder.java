/*
 * Fluent builder that records three fragment options and packs them into an arguments bundle on a
 * new ThreadListFragment. Each build call returns a new fragment with its own bundle, so one
 * builder can produce several fragments with the same settings.
 */
package com.facebook.orca.threadlist;

import android.os.Bundle;

public final class ThreadListFragmentBuilder
{
  /**
   * Off until enableContextMenu is called.
   */
  private boolean contextMenuEnabled;
  /**
   * Message buttons are on unless disableMessageButtons is called.
   */
  private boolean messageButtonsEnabled = true;
  /**
   * 0 unless setCustomTheme is called; 0 is still written to the bundle.
   */
  private int customTheme;

  public final ThreadListFragmentBuilder enableContextMenu()
  {
    this.contextMenuEnabled = true;
    return this;
  }

  public final ThreadListFragmentBuilder setCustomTheme(int customTheme)
  {
    this.customTheme = customTheme;
    return this;
  }

  public final ThreadListFragmentBuilder disableMessageButtons()
  {
    this.messageButtonsEnabled = false;
    return this;
  }

  public final ThreadListFragment build()
  {
    Bundle arguments = new Bundle();
    arguments.putBoolean("PARAM_ENABLE_CONTEXT_MENU", this.contextMenuEnabled);
    arguments.putBoolean("PARAM_ENABLE_MESSAGE_BUTTONS", this.messageButtonsEnabled);
    arguments.putInt("PARAM_CUSTOM_THEME", this.customTheme);
    ThreadListFragment fragment = new ThreadListFragment();
    fragment.setArguments(arguments);
    return fragment;
  }
}
