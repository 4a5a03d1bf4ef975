/*
 * Handles taps on a tag view for TagLayout. On a removable layout, a tap expands and selects a
 * collapsed tag; on an expanded tag it either requests removal or collapses the tag. On other
 * layouts it notifies the selection listener, if one is set. Long presses do nothing.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.MotionEvent;

import com.facebook.photos.base.tagging.Tag;

final class TagViewTouchCallback implements TagTouchCallback {
	final TagLayout parent;
	final TagView tagView;
	final Tag tag;

	TagViewTouchCallback(TagLayout tagLayout, TagView tagView, Tag t) {
		parent = tagLayout;
		this.tagView = tagView;
		tag = t;
	}

	@Override
	public final void onSingleTap(MotionEvent e) {
		tagView.bringToFront();
		if (!parent.isEnabled()) {
			return;
		}

		if (parent.removable) {
			if (!tagView.isExpanded()) {
				// expand
				tagView.expand();
				parent.selectedTag = tag;
			} else {
				// Example: with width 300 and touchTargetSize 60, a tap at x above 240 requests
				// removal, and the tag stays expanded.
				if (e.getX() > tagView.getWidth() - parent.touchTargetSize) {
					// remove
					parent.selectionListener.onTagRemoveRequested(tag);
				} else {
					// collapse
					tagView.collapse();
					parent.selectedTag = null;
				}
			}
		} else {
			if (parent.selectionListener != null) {
				parent.selectionListener.onTagTapped();
			}
		}
	}

	@Override
	public final void onLongPress() {
	}
}
