/*
 * Fills the suggestions unless some were already provided. Non-empty initial suggestions come
 * first, then the profile source's profiles; with neither, nothing is set.
 */
package com.facebook.photos.photogallery.tagging;

final class TypeaheadSuggestionsRunnable implements Runnable {
	final TagTypeahead typeahead;

	TypeaheadSuggestionsRunnable(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final void run() {
		if (typeahead.suggestionsProvided) {
			return;
		}
		if (typeahead.initialSuggestions != null && !typeahead.initialSuggestions.isEmpty()) {
			typeahead.setTagSuggestions(typeahead.initialSuggestions);
		} else if (typeahead.profileSource != null) {
			typeahead.setTagSuggestions(typeahead.profileSource.getTaggingProfiles());
		}
	}
}
