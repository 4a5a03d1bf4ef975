/*
 * Reacts to the tagging controller's lifecycle for the picker fragment. Opening the typeahead
 * hides the controls and tags, pins the photo and pauses paging; closing it undoes the pinning and
 * resumes paging except in single mode. onTagAdded stores a new tag on the current photo and
 * reports it. onTaggingFinished restores or leaves tag mode and logs a cancel if no tag was added
 * in that session, with tagAdded carrying that fact between the two calls.
 */
package com.facebook.photos.mediapicker.gallery;

import android.util.Pair;

import com.facebook.photos.base.analytics.TagMethod;
import com.facebook.photos.base.analytics.TaggingSurface;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.tagging.TaggablePhotoView;
import com.facebook.photos.photogallery.tagging.TaggingControllerListener;

import java.util.Iterator;
import java.util.List;

final class TaggingListener
  implements TaggingControllerListener
{
  final MediaPickerFragment fragment;
  
  
  /**
   * Set by onTagAdded and reset by onTaggingFinished, so a session either ends quietly after
   * additions or logs one cancellation.
   */
  private boolean tagAdded;
  
  private TaggingListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
    this.tagAdded = false;
  }

  TaggingListener(MediaPickerFragment fragment, byte unused)
  {
    this(fragment);
  }
  
  @Override
  public final void onTypeaheadOpened()
  {
    fragment.hideTagging();
    fragment.getCurrentPhotoView().hideTags();
    fragment.getCurrentPhotoView().setForcePosition(true);
    fragment.getCurrentPhotoView().getZoomableImageView().lockZoom();
    
    fragment.pauseGallery();
    fragment.analyticsLogger.logTypeaheadOpened(TaggingSurface.PRODUCTION);
  }
  
  @Override
  public final void onFaceBoxSelected(FaceBox box)
  {
    // Stored so FaceRecognitionListener can refresh suggestions for this box when recognition
    // completes.
    fragment.selectedFaceId = box.getUuid();
  }
  
  @Override
  public final void onTagAdded(Tag tag, int index)
  {
    List<Tag> tags = ((LocalPhoto)this.fragment.getCurrentPhoto()).getTags();
    // Text tags without a user are skipped when a tag with the same name exists
    if (tag.getUserId() <= 0L)
    {
      Iterator<Tag> iterator = tags.iterator();
      while (iterator.hasNext()) {
        // The name comparison is exact, and any existing tag with that name, user tag or not,
        // blocks the new text tag.
        if (((Tag)iterator.next()).getTaggedName().equals(tag.getTaggedName())) {
          return;
        }
      }
    }
    // The tag goes into the photo's own list, so the view refresh and FaceDetectionAdapter.getTags
    // both see it there.
    this.tagAdded = true;
    tags.add(tag);
    fragment.getCurrentPhotoView().refreshTags();
    if ((tag.getTarget() instanceof FaceBox)) {
      fragment.getCurrentPhotoView().onFaceBoxTagged((FaceBox)tag.getTarget());
    }
    fragment.tagsCallbacks.addTag(this.fragment.getCurrentPhoto().getPhotoId(), tag);
    // Chosen by priority: a face-box target comes first, then active tag mode (tap anywhere),
    // otherwise press and hold.
    TagMethod source;
    if ((tag.getTarget() instanceof FaceBox)) {
      source = TagMethod.FACEBOX;
    } else if (fragment.isTagModeActive()) {
      source = TagMethod.TAP_ANYWHERE;
    } else {
      source = TagMethod.PRESS_AND_HOLD;
    }
    fragment.analyticsLogger.logTagAdded(tag.isTextTag(), index, source, TaggingSurface.PRODUCTION);
  }
  
  @Override
  public final void onTaggingFinished()
  {
    fragment.selectedFaceId = null;
    // If tag mode is still active, the views go back into tagging mode and the add-tag control is
    // reshown; otherwise the whole tag-control state is torn down.
    if (fragment.isTagModeActive())
    {
      Iterator<Pair<Integer, TaggablePhotoView>> iterator = (Iterator) fragment.getPhotoViews().iterator();
      while (iterator.hasNext())
      {
        Pair<Integer, TaggablePhotoView> pair = (Pair)iterator.next();
        ((TaggablePhotoView)pair.second).enterTaggingMode();
      }
      if (!fragment.addTagAnimator.isShown()) {
        fragment.addTagAnimator.show();
      }
    }
    else
    {
      fragment.hideTagControls();
    }
    fragment.getCurrentPhotoView().showTags();
    if (!this.tagAdded) {
      fragment.analyticsLogger.logTaggingCancelled(TaggingSurface.PRODUCTION);
    } else {
      this.tagAdded = false;
    }
    // The controls are shown again last, undoing the hideTagging from onTypeaheadOpened.
    fragment.showTagging();
  }
  
  @Override
  public final void onTypeaheadUsed()
  {
    fragment.analyticsLogger.logTypeaheadUsed(TaggingSurface.PRODUCTION);
  }
  
  @Override
  public final void onTypeaheadClosed()
  {
    fragment.getCurrentPhotoView().setForcePosition(false);
    fragment.getCurrentPhotoView().getZoomableImageView().unlockZoom();
    if (!fragment.singleMode) {
      fragment.resumeGallery();
    }
  }
}
