/*
 * Links one tagged name and user id to a TagTarget on the photo, such as a face box or a point,
 * together with the profile type of the tag, and parcels all four fields in a fixed order.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.tagging.model.ProfileType;
import com.facebook.user.model.Name;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public class Tag
  implements Parcelable
{
  public static final Parcelable.Creator<Tag> CREATOR = new TagCreator();
  private TagTarget target;
  private Name taggedName;
  private long userId;
  private ProfileType tagType;

  Tag(Parcel in)
  {
    // The target is parceled with its concrete class recorded, so any TagTarget implementation is
    // restored as its own type.
    this.target = ((TagTarget)in.readParcelable(TagTarget.class.getClassLoader()));
    this.taggedName = ((Name)in.readParcelable(Name.class.getClassLoader()));
    this.userId = in.readLong();
    // The type travels as its ordinal, so reordering the ProfileType constants changes how stored
    // parcels are read, and an index beyond values() throws.
    this.tagType = ProfileType.values()[in.readInt()];
  }

  public Tag(TagTarget target, Name taggedName, long userId, ProfileType tagType) {
    this.target = target;
    // Only this constructor checks the name, and a null name throws a NullPointerException.
    this.taggedName = ((Name)Preconditions.checkNotNull(taggedName));
    this.userId = userId;
    this.tagType = tagType;
  }

  public final TagTarget getTarget()
  {
    return this.target;
  }

  public final void setTarget(TagTarget target) {
    this.target = target;
  }

  @Nullable
  public final Name getTaggedName() {
    return this.taggedName;
  }

  public final long getUserId()
  {
    return this.userId;
  }

  public final ProfileType getTagType() {
    return this.tagType;
  }

  public int describeContents()
  {
    return 0;
  }

  public final boolean isTextTag() {
    return this.tagType == ProfileType.TEXT;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.target, flags);
    out.writeParcelable(this.taggedName, flags);
    out.writeLong(this.userId);
    out.writeInt(this.tagType.ordinal());
  }
}
