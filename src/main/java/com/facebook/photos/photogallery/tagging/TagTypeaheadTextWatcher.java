/*
 * Reacts to each edit of the typeahead's text. The width controller always gets the new length,
 * and the typeahead's onTextEdited always runs last.
 */
package com.facebook.photos.photogallery.tagging;

import android.text.Editable;
import android.text.TextWatcher;

final class TagTypeaheadTextWatcher implements TextWatcher {

  final TagTypeahead typeahead;

  private TagTypeaheadTextWatcher(TagTypeahead typeahead) {
    this.typeahead = typeahead;
  }

  TagTypeaheadTextWatcher(TagTypeahead typeahead, byte unused) {
    this(typeahead);
  }

  @Override
  public final void afterTextChanged(Editable s) {
      this.typeahead.widthController.onTextLengthChanged(s.length());
      // While editingSuppressed is set, the listener isn't told of the query change and
      // suggestions aren't refreshed.
      if (!typeahead.editingSuppressed) {
        typeahead.listener.onQueryChanged();
        TagTypeahead.refreshSuggestions(typeahead);
      }
      typeahead.onTextEdited(s);
  }

  @Override
  public final void beforeTextChanged(CharSequence s,
      int start,
      int count,
      int after) { }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) { }

}
