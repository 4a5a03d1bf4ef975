/*
 * Caps the typeahead bubble's width at the smaller of the typeahead width minus both side margins
 * and the maximum width dimension.
 */
package com.facebook.photos.photogallery.tagging;

import com.facebook.Dimens;

final class TypeaheadWidthRunnable implements Runnable {
	final TagTypeahead typeahead;

	TypeaheadWidthRunnable(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final void run() {
		// Example: width 720, side margin 16 and max width 600 give min(688, 600) = 600.
		int calculatedMaxWidth = (int) Math.min(typeahead.getWidth() - 2
		        * typeahead.getResources().getDimension(Dimens.tag_typeahead_side_margin),
                typeahead.getResources().getDimension(Dimens.tag_typeahead_max_width));
		typeahead.bubbleView.setMaxWidth(calculatedMaxWidth);
	}
}
