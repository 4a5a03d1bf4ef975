/*
 * Supplies typeahead rows of tagging profiles to a list and owns the TagTypeaheadFilter that fills
 * it. Callers set a full profile list and optionally a photo whose tagged users should be
 * excluded; refreshSuggestions then runs the filter, which reads those fields and replaces the
 * adapter's contents. Filter results are applied only after resumeUpdates, because acceptResults
 * starts false. getView binds each profile's name and avatar into recycled rows.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.facebook.Drawables;
import com.facebook.LayoutResourceIds;
import com.facebook.IdRes;
import com.facebook.photos.base.tagging.TaggedPhoto;
import com.facebook.tagging.data.ProfileSource;
import com.facebook.tagging.model.ProfileType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.widget.images.UrlImage;

import java.util.ArrayList;
import java.util.List;

public final class TagTypeaheadAdapter extends ArrayAdapter<TaggingProfile> {

  final ProfileSource profileSource;
  /**
   * Photo whose already-tagged users are left out of suggestions; null keeps everyone.
   */
  TaggedPhoto tagFilter;
  /**
   * Source for the empty-query refresh; it must be set before refreshSuggestions, because the
   * filter reads this list's size.
   */
  List<TaggingProfile> allProfiles;
  
  private Filter filter;
  /**
   * Defaults to false, so publishResults discards filter output until resumeUpdates is called.
   */
  boolean acceptResults;

  public TagTypeaheadAdapter(Context context, ProfileSource profileSource) {
    super(context, LayoutResourceIds.tag_typeahead_list_item, new ArrayList<TaggingProfile>());
    this.profileSource = profileSource;
    // The filter keeps this adapter and reads its fields each time it runs.
    this.filter = new TagTypeaheadFilter(this, (byte) 0);
  }

  public final void refreshSuggestions() {
    // An empty constraint makes the filter return allProfiles rather than profileSource's list.
    this.filter.filter("");
  }

  public final void setTagFilter(TaggedPhoto tag) {
    this.tagFilter = tag;
  }

  public final void setAllProfiles(List<TaggingProfile> allProfiles) {
    this.allProfiles = allProfiles;
  }
  
  public final void pauseUpdates() {
    acceptResults = false;
  }

  public final void resumeUpdates() {
    acceptResults = true;
  }

  @Override
  public final Filter getFilter() {
    return this.filter;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(
            LayoutResourceIds.tag_typeahead_list_item, parent, false);
      }

      UrlImage urlImage = (UrlImage) convertView.findViewById(
          IdRes.tag_typeahead_list_item_url_image);
      TextView textView = (TextView) convertView.findViewById(
          IdRes.tag_typeahead_list_item_text_view);

      TaggingProfile item = getItem(position);

      urlImage.setPlaceHolderResourceId(Drawables.no_avatar);


      // A profile with a URL that isn't TEXT shows its picture. A TEXT profile hides the image but
      // keeps its space, because INVISIBLE is used rather than GONE. A non-TEXT profile without a
      // URL matches neither branch and keeps the recycled row's visibility.
      if (item.getImageUrl() != null && item.getType() != ProfileType.TEXT) {
          urlImage.setImageParams(Uri.parse(item.getImageUrl()));
          urlImage.setVisibility(View.VISIBLE);
      } else if (item.getType() == ProfileType.TEXT) {
          urlImage.setVisibility(View.INVISIBLE);
      }
      // Clears the image request so a recycled row doesn't keep the previous profile's image.
      if (item.getImageUrl() == null) {
          urlImage.setImageParams((ImageParams) null);
      }

      textView.setText(item.getName().getDisplayName());

      return convertView;
  }

}
