/*
 * Hides or shows the soft keyboard through the system input method service, and does nothing when
 * the activity or context is null or the service is unavailable.
 */
package com.facebook.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil
{
  public static void hideKeyboard(Activity activity)
  {
    if (activity != null)
    {
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
      if (inputMethodManager != null) {
        // Uses the decor view's window token, so no particular focused view is needed to hide the
        // keyboard.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
      }
    }
  }
  
  public static void showKeyboard(Context context, View view)
  {
    showSoftInput(context, view);
  }
  
  private static void showSoftInput(Context context, View view)
  {
    if (context != null)
    {
      context.getResources().getConfiguration();
      InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
      if (inputMethodManager != null) {
        // Flag 1 requests an implicit show.
        inputMethodManager.showSoftInput(view, 1);
      }
    }
  }
}
