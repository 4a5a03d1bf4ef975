/*
 * Global layout listener that repositions its AnchorableToast on each layout pass, keeping the
 * popup next to its moving anchor.
 */
package com.facebook.orca.common.ui.widgets;

import android.view.ViewTreeObserver;

final class AnchorableToastLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AnchorableToast toast;

  AnchorableToastLayoutListener(AnchorableToast toast)
  {
    this.toast = toast;
  }

  public final void onGlobalLayout()
  {
    this.toast.updatePosition();
  }
}
