/*
 * Returns a new DialogFactory on every call; the injectable is not consulted.
 */
package com.facebook.ui.dialogs;

import com.facebook.inject.Injectable;

/**
 * Supplies the {@link DialogFactory}.
 */
public final class DialogFactoryProvider {
  private DialogFactoryProvider() {
  }

  public static DialogFactory getInstance(Injectable injectable) {
    return new DialogFactory();
  }
}
