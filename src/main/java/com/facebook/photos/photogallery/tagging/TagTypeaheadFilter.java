/*
 * Builds typeahead results for TagTypeaheadAdapter and writes them back into it. performFiltering
 * picks a source list. publishResults then rebuilds the adapter, dropping null profiles and anyone
 * already tagged in the adapter's tagFilter photo.
 */
package com.facebook.photos.photogallery.tagging;

import android.widget.Filter;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

final class TagTypeaheadFilter extends Filter {

  final TagTypeaheadAdapter adapter;

  private TagTypeaheadFilter(TagTypeaheadAdapter adapter) {
    this.adapter = adapter;
  }

  TagTypeaheadFilter(TagTypeaheadAdapter adapter, byte unused) {
    this(adapter);
  }

  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {
    // An empty constraint selects the adapter's allProfiles. Any other text takes profileSource's
    // current list as is, without matching it against the text.
    List<TaggingProfile> profilesOfFilterType = constraint.length() == 0 ? this.adapter.allProfiles
        : this.adapter.profileSource.getProfiles();
    FilterResults ret = new FilterResults();
    ret.values = profilesOfFilterType;
    ret.count = profilesOfFilterType.size();
    return ret;
  }

  @Override
  protected final void publishResults(CharSequence constraint, FilterResults results) {
    // While updates are paused, results are dropped and the adapter keeps its old rows.
    if (!this.adapter.acceptResults) {
      return;
    }
    // Notifications are off while clearing and adding, so the list is told of the change once at
    // the end rather than once per item.
    this.adapter.setNotifyOnChange(false);
    this.adapter.clear();
    // With no results, the now-empty adapter reports itself invalidated instead of changed.
    if (results.count <= 0) {
      this.adapter.setNotifyOnChange(true);
      this.adapter.notifyDataSetInvalidated();
    } else {
      for (TaggingProfile profile : (List<TaggingProfile>) results.values) {
        if (profile == null) {
          continue;
        }

        if (this.adapter.tagFilter != null && this.adapter.tagFilter.hasTagForUser(profile.getId())) {
          continue;
        }

        this.adapter.add(profile);
      }
      this.adapter.notifyDataSetChanged();
    }
  }

}
