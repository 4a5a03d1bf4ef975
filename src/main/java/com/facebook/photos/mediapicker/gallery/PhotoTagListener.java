/*
 * Handles touches on a photo view for the picker fragment. In tag mode, a tap or long press opens
 * tagging at that point if the view allows another tag. Outside tag mode, a tap toggles the
 * controls unless the overlay has just used it to clear a tag selection. Removing a tag updates
 * the photo's tag list, the view, any face box it targeted and the shared tagging callbacks, in
 * that order.
 */
package com.facebook.photos.mediapicker.gallery;

import android.graphics.PointF;

import com.facebook.photos.base.analytics.TaggingSurface;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagPoint;
import com.facebook.photos.photogallery.tagging.PhotoTouchListener;

final class PhotoTagListener
  implements PhotoTouchListener
{
  final MediaPickerFragment fragment;

  PhotoTagListener(MediaPickerFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onTap(PointF location)
  {
    if ((fragment.taggingEnabled) && (fragment.isTagModeActive()))
    {
      if ((location != null) && (fragment.getCurrentPhotoView().canAddTag()))
      {
        fragment.taggingController.tagAtPoint(fragment.getCurrentPhoto(), new TagPoint(location, fragment.taggingProfiles));
      }
    }
    else if (!fragment.tagTouchPending)
    {
      if (fragment.isUiVisible())
      {
        fragment.hideTagging();
      }
      else
      {
        fragment.showTagging();
      }
    }
  }

  @Override
  public final void onFaceBoxTapped(FaceBox faceBox)
  {
    fragment.taggingController.tagFace(fragment.getCurrentPhoto(), faceBox);
  }

  @Override
  public final void onTagRemoveClicked(Tag currentTag)
  {
    ((LocalPhoto)fragment.getCurrentPhoto()).getTags().remove(currentTag);
    fragment.getCurrentPhotoView().removeTag(currentTag);
    // For a face-box tag, the view is told the box is untagged and the box is marked unconfirmed.
    if ((currentTag.getTarget() instanceof FaceBox))
    {
      fragment.getCurrentPhotoView().onFaceBoxUntagged((FaceBox)currentTag.getTarget());
      ((FaceBox)currentTag.getTarget()).setConfirmed(false);
    }
    fragment.tagsCallbacks.removeTag(fragment.getCurrentPhoto().getPhotoId(), currentTag);
    fragment.analyticsLogger.logTagRemoved(TaggingSurface.PRODUCTION);
  }

  @Override
  public final void onLongPress(PointF location)
  {
    // A long press follows the same tag-mode rules as a tap but never toggles the controls.
    if ((location != null) && (fragment.getCurrentPhotoView().canAddTag()) && (fragment.taggingEnabled) && (fragment.isTagModeActive())) {
      fragment.taggingController.tagAtPoint(fragment.getCurrentPhoto(), new TagPoint(location, fragment.taggingProfiles));
    }
  }
}
