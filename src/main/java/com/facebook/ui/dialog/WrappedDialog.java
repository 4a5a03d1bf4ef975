/*
 * A plain dialog whose context is wrapped in DialogContextWrapper. Each call to show() first
 * passes the dialog to DialogUtil.applyContext.
 */
package com.facebook.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public final class WrappedDialog extends Dialog {

  public WrappedDialog(Context context, int themeResId) {
    super(new DialogContextWrapper(context), themeResId);
  }

  @Override
  public final void show() {
    DialogUtil.applyContext(this);
    super.show();
  }
}
