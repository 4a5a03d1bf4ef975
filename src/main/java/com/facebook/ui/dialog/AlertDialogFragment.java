/*
 * Shows an alert dialog built from resource ids for the title and buttons plus a content view, and
 * turns button clicks into ButtonCallback actions. newInstance fills plain fields, onCreateDialog
 * turns them into an AlertBuilder, and the click listeners read the package callback fields at
 * click time. Because these fields are not arguments or saved state, a recreated instance has them
 * at their defaults, so onCreate dismisses when restoring from a bundle. onPause also dismisses,
 * so the dialog never carries over to a later resume.
 */
package com.facebook.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public final class AlertDialogFragment extends DialogFragment {
  /* package */ ButtonCallback positiveListener;
  /* package */ ButtonCallback negativeListener;
  private int titleRes;
  private int positiveButtonRes;
  private int negativeButtonRes;
  private View contentView;

  public static AlertDialogFragment newInstance(int titleRes,
                                                int positiveButtonRes,
                                                ButtonCallback positiveListener,
                                                int negativeButtonRes,
                                                View contentView) {
    AlertDialogFragment fragment = new AlertDialogFragment();
    fragment.titleRes = titleRes;
    fragment.positiveButtonRes = positiveButtonRes;
    fragment.negativeButtonRes = negativeButtonRes;
    fragment.positiveListener = positiveListener;
    fragment.negativeListener = null;
    fragment.contentView = contentView;
    return fragment;
  }

  @Override
  public final void onPause() {
    super.onPause();
    dismiss();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      dismiss();
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertBuilder alertBuilder = new AlertBuilder(getContext());

    alertBuilder.setView(this.contentView);

    // An id of 0 or below leaves that element out; e.g. negativeButtonRes 0 yields a dialog
    // without a negative button.
    if (this.titleRes > 0) {
      alertBuilder.setTitle(this.titleRes);
    }
    if (this.positiveButtonRes > 0) {
      alertBuilder.setPositiveButton(this.positiveButtonRes, new PositiveClickListener(this));
    }
    if (this.negativeButtonRes > 0) {
      alertBuilder.setNegativeButton(this.negativeButtonRes, new NegativeClickListener(this));
    }

    return alertBuilder.create();
  }
}
