/*
 * Passes a tag view's remove request to the owning TagLayout's selection listener, which must be
 * set first.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.Tag;

final class TagRemoveListener implements TagRemoveListener2 {
	final TagLayout owner;

	TagRemoveListener(TagLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onTagRemoveRequested(Tag tag) {
		owner.selectionListener.onTagRemoveRequested(tag);
	}
}
