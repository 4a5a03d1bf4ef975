/*
 * Builds alert dialogs whose context is wrapped in a DialogContextWrapper, and remembers the click
 * listener given for each of the positive, neutral and negative buttons so it can be read back
 * after the dialog exists. Each button setter stores its listener before delegating to the
 * platform builder. create() hands the built dialog to DialogUtil.applyContext before returning
 * it. The button view listeners installed by BaseAlertDialogFragment read these stored listeners
 * through the getters.
 */
package com.facebook.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public final class AlertBuilder extends AlertDialog.Builder {
  /**
   * Holds the last listener passed to either overload of the matching setter; a later call
   * overwrites it, and passing null stores null.
   */
  private OnClickListener positiveListener;
  private OnClickListener neutralListener;
  private OnClickListener negativeListener;

  public AlertBuilder(Context context) {
    // The wrapper is made here, so DialogContextWrapper.isWrapped is true for the context of every
    // dialog this builder creates.
    super(new DialogContextWrapper(context));
  }

  public final OnClickListener getPositiveListener() {
    return positiveListener;
  }

  public final OnClickListener getNeutralListener() {
    return neutralListener;
  }

  public final OnClickListener getNegativeListener() {
    return negativeListener;
  }

  @Override
  public final AlertDialog create() {
    AlertDialog dialog = super.create();
    // Runs after super.create() so that it acts on the fully built dialog.
    DialogUtil.applyContext(dialog);
    return dialog;
  }

  @Override
  public final AlertDialog.Builder setNegativeButton(int i, OnClickListener listener) {
    // Stored before delegating so that getNegativeListener returns exactly what the platform
    // button was given.
    this.negativeListener = listener;
    return super.setNegativeButton(i, listener);
  }

  @Override
  public final AlertDialog.Builder setNegativeButton(CharSequence text, OnClickListener listener) {
    this.negativeListener = listener;
    return super.setNegativeButton(text, listener);
  }

  @Override
  public final AlertDialog.Builder setNeutralButton(int i, OnClickListener listener) {
    this.neutralListener = listener;
    return super.setNeutralButton(i, listener);
  }

  @Override
  public final AlertDialog.Builder setNeutralButton(CharSequence text, OnClickListener listener) {
    this.neutralListener = listener;
    return super.setNeutralButton(text, listener);
  }

  @Override
  public final AlertDialog.Builder setPositiveButton(int i, OnClickListener listener) {
    this.positiveListener = listener;
    return super.setPositiveButton(i, listener);
  }

  @Override
  public final AlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
    this.positiveListener = listener;
    return super.setPositiveButton(text, listener);
  }

}
