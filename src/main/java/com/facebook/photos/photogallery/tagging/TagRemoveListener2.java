/*
 * Receives the tag whose remove button the user tapped in a TagView.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.Tag;

public interface TagRemoveListener2 {

  void onTagRemoveRequested(Tag tag);

}
