/*
 * An immutable tag target that can be passed as a Parcel. writeToParcel writes the name, the id,
 * the image URL and the kind's ordinal in that order, and CREATOR reads them back in the same
 * order. Instances come only from TaggingProfileFactory or CREATOR, because the constructor is
 * package-private.
 */
package com.facebook.tagging.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.Name;

/**
 * Someone or something a tag can name: a name, an id, a picture and the kind.
 */
public class TaggingProfile implements Parcelable {
  public static final Parcelable.Creator<TaggingProfile> CREATOR =
      new Parcelable.Creator<TaggingProfile>() {
        @Override
        public TaggingProfile createFromParcel(Parcel in) {
          // The reads must match writeToParcel's order exactly; the kind is rebuilt from its
          // ordinal, so an ordinal outside the enum throws ArrayIndexOutOfBoundsException.
          return new TaggingProfile((Name) in.readParcelable(Name.class.getClassLoader()),
              in.readLong(), in.readString(), ProfileType.values()[in.readInt()]);
        }

        @Override
        public TaggingProfile[] newArray(int size) {
          return new TaggingProfile[size];
        }
      };

  private final Name name;
  private final long id;
  private final String imageUrl;
  private final ProfileType type;

  TaggingProfile(Name name, long id, String imageUrl, ProfileType type) {
    this.name = name;
    this.id = id;
    this.imageUrl = imageUrl;
    this.type = type;
  }

  public Name getName() {
    return name;
  }

  public long getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public ProfileType getType() {
    return type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Name is written with its class, so readParcelable can rebuild it with Name's class
    // loader.
    out.writeParcelable(name, flags);
    out.writeLong(id);
    out.writeString(imageUrl);
    out.writeInt(type.ordinal());
  }
}
