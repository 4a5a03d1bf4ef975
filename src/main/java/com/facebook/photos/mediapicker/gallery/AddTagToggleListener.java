/*
 * Forwards the add-tag toggle button's checked state to the picker fragment. Checking it shows the
 * tag controls, and unchecking it hides them.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.widget.OnCheckedChangeListener;

final class AddTagToggleListener
  implements OnCheckedChangeListener
{
  final MediaPickerFragment fragment;

  AddTagToggleListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(boolean checked)
  {
    if (checked)
    {
      this.fragment.showTagControls();
      return;
    }
    this.fragment.hideTagControls();
  }
}
