/*
 * Callback told each time a UrlImage's mode actually changes.
 */
package com.facebook.widget.images;

public interface OnModeChangedListener {
  void onModeChanged(ImageMode mode);
}
