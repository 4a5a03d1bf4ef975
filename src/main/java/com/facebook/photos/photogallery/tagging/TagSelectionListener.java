/*
 * Receives taps on non-removable tags and removal requests from TagLayout.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.Tag;

public interface TagSelectionListener {
	void onTagTapped();
	void onTagRemoveRequested(Tag tag);
}
