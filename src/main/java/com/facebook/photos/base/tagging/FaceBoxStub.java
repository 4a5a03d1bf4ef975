/*
 * Face area that carries only geometry: the bounds exactly as given, with no expansion, a center
 * and a bottom center computed from them, and never any tagging profiles. It parcels the bounds as
 * a Parcelable RectF and the two points as raw floats, in the order the parcel constructor reads
 * them.
 */
package com.facebook.photos.base.tagging;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.tagging.model.TaggingProfile;
import com.google.common.base.Preconditions;

import java.util.List;

public class FaceBoxStub
  implements TagTarget
{
  public static final Parcelable.Creator<FaceBoxStub> CREATOR = new FaceBoxStubCreator();
  private RectF bounds;
  private PointF bottomCenter;
  private PointF center;

  public FaceBoxStub(RectF bounds)
  {
    setBounds(bounds);
  }

  FaceBoxStub(Parcel in)
  {
    this.bounds = ((RectF)in.readParcelable(null));
    this.bottomCenter = new PointF();
    // The points are restored from the parcel rather than recomputed from the bounds.
    this.bottomCenter.x = in.readFloat();
    this.bottomCenter.y = in.readFloat();
    this.center = new PointF();
    this.center.x = in.readFloat();
    this.center.y = in.readFloat();
  }

  private void setBounds(RectF rawBounds) {
    // Null bounds throw a NullPointerException from checkNotNull.
    this.bounds = Preconditions.checkNotNull(rawBounds);

    this.bottomCenter = new PointF(this.bounds.centerX(), this.bounds.bottom);
    this.center = new PointF(this.bounds.centerX(), this.bounds.centerY());
  }

  @Override
  public final RectF getBounds()
  {
    return this.bounds;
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

  @Override
  public final boolean hasTaggingProfiles() {
    // A stub always reports no profiles, and getTaggingProfiles returns null to match.
    return false;
  }

  @Override
  public final List<TaggingProfile> getTaggingProfiles() {
    return null;
  }

  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeParcelable(this.bounds, flags);
    out.writeFloat(this.bottomCenter.x);
    out.writeFloat(this.bottomCenter.y);
    out.writeFloat(this.center.x);
    out.writeFloat(this.center.y);
  }
}
