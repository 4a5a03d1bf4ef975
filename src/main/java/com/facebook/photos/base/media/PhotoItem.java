/*
 * Describes one media-store photo as a MediaItem of type PHOTO. It also keeps a LocalPhoto built
 * from the same id, path and rotation for the gallery. setTags turns stored tags into that
 * LocalPhoto's Tag list. An optional CropInfo marks the item as cropped.
 */
package com.facebook.photos.base.media;

import android.graphics.PointF;

import com.facebook.ipc.photos.MediaItem;
import com.facebook.ipc.photos.MediaType;
import com.facebook.photos.base.data.CropInfo;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.base.tagging.TagPoint;
import com.facebook.photos.base.tagging.compat.FacebookPhotoTag;
import com.facebook.photos.base.tagging.compat.FacebookPhotoTagSet;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.user.model.Name;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A photo of the media store, with the local photo the gallery shows and tags.
 */
public class PhotoItem extends MediaItem {
  private final LocalPhoto photo;
  @Nullable private final CropInfo cropInfo;

  public PhotoItem(long id, String path, String mimeType, long dateTaken, int rotation,
      @Nullable CropInfo cropInfo) {
    super(id, path, mimeType, MediaType.PHOTO, dateTaken);
    // The photo starts with an empty tag list. setTags later hands it a freshly built list.
    this.photo = new LocalPhoto(id, Lists.<Tag>newArrayList(), path, rotation);
    this.cropInfo = cropInfo;
  }

  public LocalPhoto getPhoto() {
    return photo;
  }

  /** The stored tags become the photo's tags, each at its position. */
  public void setTags(FacebookPhotoTagSet tags) {
    List<Tag> photoTags = Lists.newArrayList();
    for (FacebookPhotoTag tag : tags) {
      // Stored positions are percents, and dividing by 100 turns them into fractions. For example,
      // x 50 and y 25 become (0.5, 0.25).
      PointF point = new PointF(tag.getX() / 100f, tag.getY() / 100f);
      // Each tag gets an empty profile list at its point and a Name built from the stored text
      // alone. The tag also keeps its tagged id and type.
      photoTags.add(new Tag(new TagPoint(point, Lists.<TaggingProfile>newArrayList()),
          new Name(null, null, tag.getText()), tag.getTaggedId(), tag.getType()));
    }
    photo.setTags(photoTags);
  }

  public boolean isCropped() {
    // A non-null CropInfo is the only thing that makes an item cropped.
    return cropInfo != null;
  }

  public CropInfo getCropInfo() {
    return cropInfo;
  }

  public int getRotation() {
    // The rotation is read back from the LocalPhoto, which received it at construction.
    return photo.getOrientation();
  }
}
