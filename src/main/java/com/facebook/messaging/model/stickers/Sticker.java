/*
 * A sticker as a value type: equality and the hash use all three fields, and both uris go through
 * the parcel as Parcelables read back with Uri's class loader.
 */
package com.facebook.messaging.model.stickers;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

/**
 * A sticker: its id, its image and, if it moves, its animation.
 */
public final class Sticker implements Parcelable {
  private final String id;
  private final Uri uri;
  private final Uri animatedUri;

  public Sticker(String id, Uri uri, Uri animatedUri) {
    this.id = id;
    this.uri = uri;
    this.animatedUri = animatedUri;
  }

  public String getId() {
    return id;
  }

  public Uri getUri() {
    return uri;
  }

  public Uri getAnimatedUri() {
    return animatedUri;
  }

  @Override
  public boolean equals(Object other) {
    // Objects.equal treats two nulls as equal, so two still stickers with the same id and image
    // and no animation are equal.
    return other instanceof Sticker
        && Objects.equal(id, ((Sticker) other).id)
        && Objects.equal(uri, ((Sticker) other).uri)
        && Objects.equal(animatedUri, ((Sticker) other).animatedUri);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal stickers hash alike.
    return Objects.hashCode(id, uri, animatedUri);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    // writeParcelable also writes a null Uri, so a still sticker comes back with a null
    // animatedUri.
    dest.writeParcelable(uri, flags);
    dest.writeParcelable(animatedUri, flags);
  }

  public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
    @Override
    public Sticker createFromParcel(Parcel source) {
      // Reads run left to right in write order: the id, then the image Uri, then the animated Uri.
      return new Sticker(source.readString(), source.readParcelable(Uri.class.getClassLoader()),
          source.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public Sticker[] newArray(int size) {
      return new Sticker[size];
    }
  };
}
