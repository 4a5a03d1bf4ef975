/*
 * Two queries: one without the direction of the drawer's motion and one with it.
 */
package com.facebook.ui.drawers;

/**
 * Decides whether a screen keeps the side drawer's touches for itself.
 */
public interface DrawerInterceptor {
  boolean shouldIntercept();

  boolean shouldIntercept(boolean opening);
}
