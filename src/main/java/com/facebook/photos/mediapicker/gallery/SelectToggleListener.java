/*
 * Routes the select button's checked changes to the fragment: checked selects the current photo
 * and unchecked deselects it, both through the shared SelectionStore.
 */
package com.facebook.photos.mediapicker.gallery;

import com.facebook.widget.OnCheckedChangeListener;

final class SelectToggleListener
  implements OnCheckedChangeListener
{
  final MediaPickerFragment fragment;

  SelectToggleListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCheckedChanged(boolean checked)
  {
    if (checked)
    {
      this.fragment.onSelected();
      return;
    }
    this.fragment.onDeselected();
  }
}
