/*
 * Drives the typeahead through its show animation. At the start it calls onShowAnimationStart. At
 * the end it notifies showCallback, finishes showing, and, when empty-query suggestions are
 * enabled and the query text is empty, resets and shows them.
 */
package com.facebook.photos.photogallery.tagging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class TypeaheadShowListener extends AnimatorListenerAdapter {
	final TagTypeahead typeahead;

	TypeaheadShowListener(TagTypeahead typeahead) {
		super();
		this.typeahead = typeahead;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		typeahead.onShowAnimationStart();
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		typeahead.showCallback.onShown();
		typeahead.finishShowing();
		if (typeahead.showSuggestionsWhenEmpty && typeahead.queryText.length() == 0) {
			typeahead.resetSuggestions();
			typeahead.showEmptyQuerySuggestions();
		}
	}
}
