/*
 * Tag target for a single point rather than a face region: its bounds are a zero-size rectangle at
 * the point, and both its center and its bottom center are the point itself. Parceling writes the
 * bounds, then the point, then a flag and, when present, the tagging profile list.
 */
package com.facebook.photos.base.tagging;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;
import com.google.common.base.Preconditions;

import java.util.List;

public class TagPoint
  implements TagTarget
{
  public static final Parcelable.Creator<TagPoint> CREATOR = new TagPointCreator();
  private PointF point;
  private RectF bounds;
  private List<TaggingProfile> taggingProfiles;

  public TagPoint(PointF point, List<TaggingProfile> taggingProfiles)
  {
    // A null point throws from checkNotNull before the bounds are built.
    setPoint(point);
    setTaggingProfiles(taggingProfiles);
  }

  TagPoint(Parcel in) {
    this.bounds = new RectF();
    readRect(in, this.bounds);
    this.point = new PointF();
    readPoint(in, this.point);
    // The list is created first so that readList has a target, and it is replaced by null when the
    // flag says there is no list.
    this.taggingProfiles = Lists.newArrayList();
    // A leading 1 marks a missing profile list.
    if (in.readInt() == 1)
      this.taggingProfiles = null;
    else
      in.readList(this.taggingProfiles, TaggingProfile.class.getClassLoader());
  }

  private void setPoint(PointF point)
  {
    this.point = ((PointF)Preconditions.checkNotNull(point));

    // For point (30, 40) the bounds are left 30, top 40, right 30, bottom 40, so width and height
    // are zero.
    this.bounds = new RectF(point.x, point.y, point.x, point.y);
  }

  private static void writePoint(Parcel out, PointF point) {
    out.writeFloat(point.x);
    out.writeFloat(point.y);
  }

  private static void writeRect(Parcel out, RectF rect) {
    out.writeFloat(rect.left);
    out.writeFloat(rect.top);
    out.writeFloat(rect.right);
    out.writeFloat(rect.bottom);
  }

  private void setTaggingProfiles(List<TaggingProfile> taggingProfiles) {
    this.taggingProfiles = taggingProfiles;
  }

  private static void readPoint(Parcel in, PointF point) {
    point.x = in.readFloat();
    point.y = in.readFloat();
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

  @Override
  public final PointF getBottomCenter()
  {
    // The bottom center and the center are the same PointF object as the stored point, so a caller
    // that changes one changes both.
    return this.point;
  }

  @Override
  public final PointF getCenter()
  {
    return this.point;
  }

  public int describeContents()
  {
    return 0;
  }

  @Override
  public final boolean hasTaggingProfiles() {
    return this.taggingProfiles != null;
  }

  @Override
  public final List<TaggingProfile> getTaggingProfiles() {
    return this.taggingProfiles;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    writeRect(out, this.bounds);
    writePoint(out, this.point);
    if (this.taggingProfiles != null) {
      // A 0 means a list follows, and a 1 is written alone for a null list, which matches the
      // check in the parcel constructor.
      out.writeInt(0);
      out.writeList(this.taggingProfiles);
    } else {
      out.writeInt(1);
    }
  }
}
