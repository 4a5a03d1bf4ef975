/*
 * Forwards a tap on a TagView's remove button to that view's TagRemoveListener2 as a removal
 * request for its tag; with no listener set, the tap does nothing.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.View;
import android.view.View.OnClickListener;

final class TagRemoveClickListener implements OnClickListener {

  final TagView tagView;

  TagRemoveClickListener(TagView tagView) {
    this.tagView = tagView;
  }

  @Override
  public final void onClick(View v) {
    if (this.tagView.listener != null) {
      this.tagView.listener.onTagRemoveRequested(this.tagView.tag);
    }
  }

}
