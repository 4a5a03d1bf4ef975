/*
 * Models a detected face region on a photo: raw bounds, display bounds that may be expanded from
 * them, derived anchor points, a generated UUID, a confirmed flag, an optional thumbnail image, a
 * tag position and the tagging profiles attached to the face. The public constructors go through
 * setBounds, so the anchor points follow from the chosen bounds, while the parcel constructor
 * restores every field as stored without recomputing anything. writeToParcel and the parcel
 * constructor share a fixed field order that must stay in step.
 */
package com.facebook.photos.base.tagging;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.uuid.UuidFactory;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nullable;

public class FaceBox
  implements TagTarget
{
  public static final Parcelable.Creator<FaceBox> CREATOR = new FaceBoxCreator();
  private boolean confirmed;
  private int tagX;
  private int tagY;
  private RectF rawBounds;
  private RectF bounds;
  private PointF bottomCenter;
  private PointF center;
  private String uuid;

  @Nullable
  private byte[] thumbnail;
  private List<TaggingProfile> taggingProfiles;

  public FaceBox(RectF rawBounds, List<TaggingProfile> tags)
  {
    this(rawBounds, tags, true);
  }

  public FaceBox(RectF rawBounds, List<TaggingProfile> tags, boolean expandBounds) {
    // Each new face box gets a fresh random UUID, and only parceling carries an existing one over.
    this.uuid = UuidFactory.randomUuid().toString();

    setBounds(rawBounds, expandBounds);
    setConfirmed(false);
    setTaggingProfiles(tags);
    setTagPosition(-1, -1);
  }

  FaceBox(Parcel in)
  {
    this.uuid = in.readString();
    this.rawBounds = new RectF();
    readRect(in, this.rawBounds);
    this.bounds = new RectF();
    readRect(in, this.bounds);
    this.bottomCenter = new PointF();
    this.bottomCenter.x = in.readFloat();
    this.bottomCenter.y = in.readFloat();
    this.center = new PointF();
    this.center.x = in.readFloat();
    this.center.y = in.readFloat();
    this.confirmed = in.readInt() == 1;
    int length = in.readInt();
    // A value of -1 marks a missing thumbnail; otherwise the array is allocated at the stored
    // length before readByteArray fills it.
    if (length != -1) {
      this.thumbnail = new byte[length];
      in.readByteArray(this.thumbnail);
    }
    this.tagX = in.readInt();
    this.tagY = in.readInt();
    this.taggingProfiles = Lists.newArrayList();
    int taggingProfilesSize = in.readInt();
    // A zero count leaves the profile list null, and writeToParcel writes both a null list and an
    // empty one as 0, so either comes back as no list and hasTaggingProfiles then returns false.
    if (taggingProfilesSize != 0)
    {
      for (int i = 0; i < taggingProfilesSize; i++)
        this.taggingProfiles.add(in.readParcelable(TaggingProfile.class.getClassLoader()));
    }
    else
      this.taggingProfiles = null;
  }

  // Moves the face rectangle up by a tenth of its height and enlarges it by a quarter around its center.
  private static RectF expandBounds(RectF faceBounds)
  {
    // Works on a copy so the caller's raw rectangle is left unchanged.
    RectF bounds = new RectF(faceBounds);

    Matrix move = new Matrix();
    move.setTranslate(0.0F, -0.1F * bounds.height());
    move.mapRect(bounds);

    Matrix expand = new Matrix();
    // The scale center is taken after the shift. For a 100 by 100 box at the origin, the shift
    // gives top -10 and bottom 90, and scaling by 1.25 about (50, 40) then gives left -12.5, top
    // -22.5, right 112.5 and bottom 102.5.
    expand.setScale(1.25F, 1.25F, bounds.centerX(), bounds.centerY());
    expand.mapRect(bounds);

    return bounds;
  }

  private void setBounds(RectF rawBounds, boolean expandBounds)
  {
    // A null rectangle throws a NullPointerException here, before any field derived from it is
    // set.
    this.rawBounds = Preconditions.checkNotNull(rawBounds);

    if (expandBounds)
      this.bounds = expandBounds(this.rawBounds);
    else {
      // Without expansion both fields refer to the same RectF object, so changing one changes the
      // other; after a parcel round trip they are separate copies.
      this.bounds = this.rawBounds;
    }
    // The anchor points are computed once from the final bounds; for the expanded box above they
    // are (50, 102.5) for the bottom center and (50, 40) for the center.
    this.bottomCenter = new PointF(this.bounds.centerX(), this.bounds.bottom);
    this.center = new PointF(this.bounds.centerX(), this.bounds.centerY());
  }

  private static void writeRect(Parcel out, RectF rect) {
    out.writeFloat(rect.left);
    out.writeFloat(rect.top);
    out.writeFloat(rect.right);
    out.writeFloat(rect.bottom);
  }

  private static void readRect(Parcel in, RectF rect) {
    rect.left = in.readFloat();
    rect.top = in.readFloat();
    rect.right = in.readFloat();
    rect.bottom = in.readFloat();
  }

  @Override
  public final RectF getBounds()
  {
    return this.bounds;
  }

  public final void setTagPosition(int x, int y) {
    this.tagX = x;
    this.tagY = y;
  }

  public final void setTaggingProfiles(List<TaggingProfile> tag) {
    this.taggingProfiles = tag;
  }

  public final void setConfirmed(boolean confirmed) {
    this.confirmed = confirmed;
  }

  public final void setThumbnail(byte[] thumbnail) {
    this.thumbnail = thumbnail;
  }

  @Override
  public final PointF getBottomCenter()
  {
    return this.bottomCenter;
  }

  @Override
  public final PointF getCenter()
  {
    return this.center;
  }

  public final String getUuid()
  {
    return this.uuid;
  }

  public int describeContents()
  {
    return 0;
  }

  public final RectF getRawBounds() {
    return this.rawBounds;
  }

  @Nullable
  public final byte[] getThumbnail() {
    return this.thumbnail;
  }

  public final int getTagX() {
    return this.tagX;
  }

  public final int getTagY() {
    return this.tagY;
  }

  public final boolean isConfirmed() {
    return this.confirmed;
  }

  @Override
  public final List<TaggingProfile> getTaggingProfiles()
  {
    return this.taggingProfiles;
  }

  @Override
  public final boolean hasTaggingProfiles() {
    return this.taggingProfiles != null;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.uuid);
    writeRect(out, this.rawBounds);
    writeRect(out, this.bounds);
    out.writeFloat(this.bottomCenter.x);
    out.writeFloat(this.bottomCenter.y);
    out.writeFloat(this.center.x);
    out.writeFloat(this.center.y);
    out.writeInt(this.confirmed ? 1 : 0);

    // Writing -1 for no thumbnail keeps that case apart from an empty thumbnail of length 0.
    if (this.thumbnail == null) {
      out.writeInt(-1);
    } else {
      out.writeInt(this.thumbnail.length);
      out.writeByteArray(this.thumbnail);
    }
    out.writeInt(this.tagX);
    out.writeInt(this.tagY);
    if (this.taggingProfiles != null) {
      out.writeInt(this.taggingProfiles.size());
      for (int i = 0; i < this.taggingProfiles.size(); i++)
        out.writeParcelable(this.taggingProfiles.get(i), flags);
    }
    else
    {
      out.writeInt(0);
    }
  }
}
