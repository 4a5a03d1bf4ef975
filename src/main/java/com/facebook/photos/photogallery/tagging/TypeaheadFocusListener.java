/*
 * Whenever focus changes, switches the typeahead edit text's hint color between the focused and
 * the unfocused color resource.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.View;

import com.facebook.CropResources;

final class TypeaheadFocusListener implements View.OnFocusChangeListener {
	final TagTypeahead typeahead;

	TypeaheadFocusListener(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		typeahead.editText.setHintTextColor(typeahead.getResources().getColor(
				hasFocus ? CropResources.tag_typeahead_hint_focused
						: CropResources.tag_typeahead_hint_not_focused));
	}
}
