/*
 * Stacks a face-frame layer and a tag layer over the page's zoomable image; both take their
 * positions from the image and are laid out again on every layout change. Taps and long presses on
 * the image become points given as fractions of the photo, or null off the photo. These, together
 * with face taps and remove-button taps, go to one optional PhotoTouchListener. The page starts
 * outside tagging mode with its tags hidden. Callers switch face frames and tags on separately and
 * keep both layers in step with the photo's tags and faces.
 */
package com.facebook.photos.photogallery.tagging;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.FaceBox;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.photogallery.PhotoItemView;
import com.facebook.widget.images.zoomableimageview.ZoomableImageView;

/**
 * A gallery page whose photo shows its tags and, in tagging mode, frames on its faces. Taps on the
 * photo, on a face and on a tag's remove button go to the listener.
 */
public class TaggablePhotoView extends PhotoItemView<LocalPhoto> {
  private final TagLayout tagLayout;
  private final FaceBoxLayout faceBoxLayout;
  private PhotoTouchListener listener;

  public TaggablePhotoView(Context context, LocalPhoto photo) {
    super(context, photo);
    ZoomableImageView image = getZoomableImageView();
    faceBoxLayout = new FaceBoxLayout(context, image, photo.getFaceBoxes());
    // The listener may be set late or never, so every forward checks it for null.
    faceBoxLayout.setListener(faceBox -> {
      if (listener != null) {
        listener.onFaceBoxTapped(faceBox);
      }
    });
    tagLayout = new TagLayout(context, image, photo.getTags(), true);
    tagLayout.setSelectionListener(new TagSelectionListener() {
      // Plain tag taps are ignored; only remove requests are forwarded.
      @Override
      public void onTagTapped() {
      }

      @Override
      public void onTagRemoveRequested(Tag tag) {
        if (listener != null) {
          listener.onTagRemoveClicked(tag);
        }
      }
    });
    // Face frames are added first, so the tag layer is drawn above them.
    addView(faceBoxLayout);
    addView(tagLayout);
    // Starts with the face frames gone and the tags invisible.
    exitTaggingMode();
    hideTags();
    image.setOnTapListener(new ZoomableImageView.OnTapListener() {
      @Override
      public void onTap(float x, float y) {
        if (listener != null) {
          listener.onTap(toPhotoPoint(x, y));
        }
      }

      @Override
      public void onLongPress(float x, float y) {
        if (listener != null) {
          listener.onLongPress(toPhotoPoint(x, y));
        }
      }
    });
    // Tags and frames are placed from the image's current geometry, so they are placed again after
    // every layout of the page.
    addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
      tagLayout.layoutAllTags();
      faceBoxLayout.layoutAll();
    });
  }

  /** The view point as fractions of the photo, or null off the photo. */
  private PointF toPhotoPoint(float x, float y) {
    ZoomableImageView image = getZoomableImageView();
    Matrix toPhoto = new Matrix();
    if (image.getPhotoWidth() == 0 || !image.getPhotoDisplayMatrix().invert(toPhoto)) {
      return null;
    }
    float[] point = {x, y};
    toPhoto.mapPoints(point);
    PointF location = new PointF(point[0] / image.getPhotoWidth(),
        point[1] / image.getPhotoHeight());
    return location.x < 0 || location.x > 1 || location.y < 0 || location.y > 1
        ? null : location;
  }

  public void setListener(PhotoTouchListener listener) {
    this.listener = listener;
  }

  public void setImageReadyCallback(Runnable callback) {
    setOnReadyAction(callback);
  }

  public void enterTaggingMode() {
    faceBoxLayout.setVisibility(View.VISIBLE);
  }

  public void exitTaggingMode() {
    faceBoxLayout.setVisibility(View.GONE);
  }

  public void showTags() {
    tagLayout.setVisibility(View.VISIBLE);
    tagLayout.layoutAllTags();
  }

  public void hideTags() {
    // INVISIBLE rather than GONE, so the layer keeps its size while hidden.
    tagLayout.setVisibility(View.INVISIBLE);
  }

  public void refreshTags() {
    tagLayout.setTags(getPhoto().getTags());
  }

  public void removeTag(Tag tag) {
    tagLayout.removeTag(tag);
  }

  /** A tag can be placed once the photo is shown. */
  public boolean canAddTag() {
    return getZoomableImageView().getDrawable() != null && isLoaded();
  }

  public void clearRemovableTagSelection() {
    tagLayout.clearSelection();
  }

  public Rect getSelectedRemovableTagDisplayRect() {
    return tagLayout.getSelectedRemovableTagDisplayRect();
  }

  public void onFaceBoxTagged(FaceBox faceBox) {
    // A tagged face's frame is hidden, and onFaceBoxUntagged brings it back.
    faceBoxLayout.hideFaceBox(faceBox);
  }

  public void onFaceBoxUntagged(FaceBox faceBox) {
    faceBoxLayout.showFaceBox(faceBox);
  }

  public void onFaceBoxesUpdated() {
    // Rebuilds the frames from the photo's current faces and places them at once, without waiting
    // for the next layout.
    faceBoxLayout.setFaceBoxes(getPhoto().getFaceBoxes());
    faceBoxLayout.layoutAll();
  }

  /** While forced, the photo's tags and faces take no touches. */
  public void setForcePosition(boolean force) {
    tagLayout.setEnabled(!force);
    faceBoxLayout.setEnabled(!force);
  }

  public void releaseImage() {
    // canAddTag returns false from here on until a drawable is set again.
    getZoomableImageView().setImageDrawable(null);
  }

  public void reset() {
    // Zoom 1 undoes any zoom on the page.
    getZoomableImageView().zoomTo(1f);
    clearRemovableTagSelection();
  }
}
