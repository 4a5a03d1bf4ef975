/*
 * Drives one tagging session at a time through the showing flag. tagAtPoint or tagFace opens the
 * typeahead, a chosen tag or dismiss closes it, and close does nothing when no session is open.
 * The constructor gives the typeahead an adapter whose supplier matches the tag store's profiles
 * against the typeahead's last query. Every step is reported to the listener, so setListener must
 * be called before a session starts.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;

import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagPoint;
import com.facebook.photos.base.tagging.TagTarget;
import com.facebook.photos.photogallery.BasePhotoGalleryFragment;
import com.facebook.tagging.data.ProfileSource;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

/**
 * Runs a tagging session on a gallery page: opens the typeahead on a point or a face, offers the
 * tag store's profiles whose names match the text typed, and closes once a tag is chosen or the
 * session is dismissed.
 */
public class TaggingController {
  private final TagTypeahead typeahead;
  private TaggingControllerListener listener;
  private boolean showing;
  /**
   * Makes onTypeaheadUsed fire at most once per session, on the first change of the query.
   */
  private boolean typeaheadUsed;

  public TaggingController(Context context, BasePhotoGalleryFragment fragment,
      final TagTypeahead typeahead, final ProfileSource tagStore) {
    this.typeahead = typeahead;
    // The supplier reads lastQuery each time it runs, so it matches whatever text was filtered
    // last.
    typeahead.setAdapter(new TagTypeaheadAdapter(context,
        () -> matching(tagStore.getProfiles(), typeahead.lastQuery)));
  }

  /** The profiles with a word of their name that starts with the query, ignoring case. */
  private static List<TaggingProfile> matching(List<TaggingProfile> profiles, String query) {
    // A null query becomes the empty prefix, which every name starts with, so then every profile
    // matches.
    String prefix = query == null ? "" : query.trim().toLowerCase(Locale.US);
    List<TaggingProfile> matches = Lists.newArrayList();
    for (TaggingProfile profile : profiles) {
      String name = profile.getName().getDisplayName().toLowerCase(Locale.US);
      // Query "jo" matches "John Smith" by its start and "Mary Jones" by the word after a space,
      // but not "Bojo".
      if (name.startsWith(prefix) || name.contains(" " + prefix)) {
        matches.add(profile);
      }
    }
    return matches;
  }

  public void setListener(TaggingControllerListener listener) {
    this.listener = listener;
  }

  public void tagAtPoint(LocalPhoto photo, TagPoint point) {
    open(photo, point);
  }

  public void tagFace(LocalPhoto photo, FaceBox faceBox) {
    // The face is reported before the typeahead opens. Its recognized profiles are applied after
    // show, which clears suggestionsProvided first, so they are kept.
    listener.onFaceBoxSelected(faceBox);
    open(photo, faceBox);
    if (faceBox.hasTaggingProfiles()) {
      updateSuggestions(faceBox.getTaggingProfiles());
    }
  }

  private void open(LocalPhoto photo, TagTarget target) {
    showing = true;
    // Every session starts unused, so its first typed change is reported again.
    typeaheadUsed = false;
    listener.onTypeaheadOpened();
    typeahead.show(target, photo, new TagTypeahead.Listener() {
      @Override
      public void onTagSelected(Tag tag, int position) {
        // The chosen tag is reported before the session closes.
        listener.onTagAdded(tag, position);
        close(true);
      }

      @Override
      public void onQueryChanged() {
        if (!typeaheadUsed) {
          typeaheadUsed = true;
          listener.onTypeaheadUsed();
        }
      }
    });
  }

  public void updateSuggestions(List<TaggingProfile> suggestions) {
    typeahead.updateSuggestions(suggestions);
  }

  public boolean isShowing() {
    return showing;
  }

  public void dismiss() {
    close(false);
  }

  /** Ends the session, tagged or not. */
  public void close(boolean tagged) {
    // Repeated close or dismiss calls report the end of a session only once.
    if (!showing) {
      return;
    }
    showing = false;
    typeahead.hide();
    listener.onTypeaheadClosed();
    listener.onTaggingFinished();
  }
}
