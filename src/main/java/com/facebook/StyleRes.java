/*
 * Exposes one style id; pass it where Android expects a theme or style resource.
 */
package com.facebook;

/**
 * Style ids, equal to the generated ones.
 */
public final class StyleRes {
  public static final int Theme_OrcaDialog_Neue = R.style.Theme_OrcaDialog_Neue;

  private StyleRes() {
  }
}
