/*
 * An immutable link description made of four strings, parcelled and read back in the order href,
 * name, caption, description.
 */
package com.facebook.messaging.model.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link shared in a message: where it points, its title, caption and description.
 */
public final class Share implements Parcelable {
  private final String href;
  private final String name;
  private final String caption;
  private final String description;

  public Share(String href, String name, String caption, String description) {
    this.href = href;
    this.name = name;
    this.caption = caption;
    this.description = description;
  }

  public String getHref() {
    return href;
  }

  public String getName() {
    return name;
  }

  public String getCaption() {
    return caption;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(href);
    dest.writeString(name);
    dest.writeString(caption);
    dest.writeString(description);
  }

  public static final Parcelable.Creator<Share> CREATOR = new Parcelable.Creator<Share>() {
    @Override
    public Share createFromParcel(Parcel source) {
      // The four readString calls run left to right and so match the write order; writeString and
      // readString also carry null, so a missing caption comes back null.
      return new Share(source.readString(), source.readString(), source.readString(),
          source.readString());
    }

    @Override
    public Share[] newArray(int size) {
      return new Share[size];
    }
  };
}
