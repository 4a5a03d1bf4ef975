/*
 * When filtering finishes, shows the suggestion list only if the typeahead is still open and its
 * query text is not empty; the count is ignored.
 */
package com.facebook.photos.photogallery.tagging;

import android.widget.Filter;

final class TypeaheadFilterListener implements Filter.FilterListener {
	final TagTypeahead typeahead;

	TypeaheadFilterListener(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final void onFilterComplete(int count) {
		if (typeahead.isOpen() && typeahead.queryText.length() != 0) {
			typeahead.showSuggestionList();
		}
	}
}
