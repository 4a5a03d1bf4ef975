/*
 * A no-argument action run when an AlertDialogFragment button is clicked.
 */
package com.facebook.ui.dialog;

public interface ButtonCallback {
   public void onAction();

}
