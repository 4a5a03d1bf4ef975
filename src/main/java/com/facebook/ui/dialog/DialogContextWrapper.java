/*
 * Marks a context as belonging to a dialog by wrapping it; isWrapped asks
 * ContextUtils.findContextOfType for such a wrapper.
 */
package com.facebook.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.base.context.ContextUtils;

public class DialogContextWrapper extends ContextWrapper {

  public DialogContextWrapper(Context context) {
    super(context);
  }

  public static boolean isWrapped(Context context) {
    return ContextUtils.findContextOfType(context, DialogContextWrapper.class) != null;
  }
}
