/*
 * Reports every single tap-up to the typeahead's tap listener, then returns
 * SimpleOnGestureListener's default result, which is false.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TypeaheadTapListener extends GestureDetector.SimpleOnGestureListener {
	final TagTypeahead typeahead;

	TypeaheadTapListener(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		typeahead.tapListener.onTap();
		return super.onSingleTapUp(e);
	}
}
