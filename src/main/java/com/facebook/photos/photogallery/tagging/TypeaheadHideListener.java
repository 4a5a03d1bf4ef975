/*
 * Tells the typeahead through onHideAnimationEnd when its hide animation ends; the adapter gives
 * the other animator events empty bodies.
 */
package com.facebook.photos.photogallery.tagging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class TypeaheadHideListener extends AnimatorListenerAdapter {
	final TagTypeahead typeahead;

	TypeaheadHideListener(TagTypeahead typeahead) {
		super();
		this.typeahead = typeahead;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		typeahead.onHideAnimationEnd();
	}
}
