/*
 * Gives a dialog fragment a DialogContextWrapper context while it shows as a dialog and the plain
 * context otherwise, reusing one wrapper until the base context changes.
 */
package com.facebook.ui.dialog;

import android.content.Context;
import android.support.v4.app.DialogFragment;

public class ContextFragment extends DialogFragment {
  private DialogContextWrapper wrappedContext;

  @Override
  public Context getContext() {
    Context context = super.getContext();

    if (getShowsDialog()) {
      if (wrappedContext == null || wrappedContext.getBaseContext() != context) {
        wrappedContext = new DialogContextWrapper(context);
      }
      return wrappedContext;
    } else {
      wrappedContext = null;
      return context;
    }
  }
}
