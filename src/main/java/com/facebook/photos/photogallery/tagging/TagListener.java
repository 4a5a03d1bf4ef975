/*
 * Callbacks for tag edits: clear, change at an index, and done.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.photos.base.tagging.Tag;

public interface TagListener {
	void onClear();

	public void onTagChanged(Tag t, int index);

	public void onDone();
}
