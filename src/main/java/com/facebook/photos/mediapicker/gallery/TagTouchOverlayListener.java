/*
 * Watches touches on the overlay. A touch outside the selected removable tag's display rectangle
 * clears that selection and sets tagTouchPending, so PhotoTagListener skips toggling the controls.
 * Any other touch clears the flag, and the method always returns false.
 */
package com.facebook.photos.mediapicker.gallery;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class TagTouchOverlayListener
  implements View.OnTouchListener
{
  final MediaPickerFragment fragment;

  TagTouchOverlayListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    Rect removableTagRect = this.fragment.getCurrentPhotoView().getSelectedRemovableTagDisplayRect();
    if ((removableTagRect != null) && (!removableTagRect.contains((int)event.getRawX(), (int)event.getRawY())))
    {
      this.fragment.getCurrentPhotoView().clearRemovableTagSelection();
      this.fragment.tagTouchPending = true;
      return false;
    }
    this.fragment.tagTouchPending = false;
    return false;
  }
}
