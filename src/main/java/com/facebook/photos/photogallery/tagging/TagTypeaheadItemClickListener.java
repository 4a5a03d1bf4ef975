/*
 * Turns a tap on a typeahead row into a Tag for the typeahead's current target and passes it to
 * the typeahead's listener. The tag copies name, id and type from the tapped profile.
 */
package com.facebook.photos.photogallery.tagging;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.tagging.model.TaggingProfile;

final class TagTypeaheadItemClickListener implements OnItemClickListener {

  final TagTypeahead typeahead;

  private TagTypeaheadItemClickListener(TagTypeahead typeahead) {
    this.typeahead = typeahead;
  }

  TagTypeaheadItemClickListener(TagTypeahead typeahead, byte unused) {
    this(typeahead);
  }

  @Override
  public final void onItemClick(
      AdapterView<?> parent, View view, int position, long id) {
    // A negative position has no adapter row, so the click is ignored.
    if (position < 0) {
      return;
    }

    TaggingProfile profile = (TaggingProfile) this.typeahead.adapter.getItem(position);
    Tag tag = new Tag(this.typeahead.target, profile.getName(), profile.getId(),
        profile.getType());

    // A face-box target is marked confirmed before the listener receives the tag.
    if (this.typeahead.target instanceof FaceBox) {
      ((FaceBox) this.typeahead.target).setConfirmed(true);
    }

    Log.d("TagTypeahead", "User selected position in tag suggestions=" + (this.typeahead.reportPosition ? position : -1));

    // The row position is passed only when reportPosition is set; otherwise -1 is passed, matching
    // the log line.
    this.typeahead.listener.onTagSelected(tag, this.typeahead.reportPosition ? position : -1);
  }

}
