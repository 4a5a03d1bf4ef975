/*
 * On any broadcast delivered to this callback, filters the suggestions again with the typeahead's
 * last query. Nothing happens when that query is null or empty, and the intent is not read.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.content.Intent;

import com.facebook.broadcast.BroadcastCallback;
import com.facebook.broadcast.ReceiverInfo;

final class TypeaheadReceiver implements BroadcastCallback {
	final TagTypeahead typeahead;

	TypeaheadReceiver(TagTypeahead typeahead) {
		this.typeahead = typeahead;
	}

	@Override
	public final void onReceive(Context context, Intent intent, ReceiverInfo brInfo) {
		if (typeahead.lastQuery != null && typeahead.lastQuery.length() > 0) {
			typeahead.filterSuggestions(typeahead.lastQuery);
		}
	}
}
