/*
 * Pairs a picture URL with its pixel size as an immutable value that moves through JSON and
 * Parcels. The public constructor rejects a null URL. The no-arg constructor leaves size at 0 and
 * url null for the JSON deserializer. The Parcel form stores size and then URL, an order that
 * writeToParcel and the Parcel constructor must share.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import javax.annotation.concurrent.Immutable;

@Immutable
@AutoGenJsonDeserializer
public class PicSquareUrlWithSize implements Parcelable {
  @JsonProperty("size")
  public final int size;
  @JsonProperty("url")
  public final String url;

  public PicSquareUrlWithSize(int size, String url) {
    this.size = Preconditions.checkNotNull(size);
    this.url = Preconditions.checkNotNull(url);
  }

  private PicSquareUrlWithSize() {
    // For JSON deserialization
    size = 0;
    url = null;
  }

  private PicSquareUrlWithSize(Parcel source) {
    size = source.readInt();
    url = source.readString();
  }

  // Used by the parcel creator.
  PicSquareUrlWithSize(Parcel source, byte ignored) {
    this(source);
  }

  public static final Parcelable.Creator<PicSquareUrlWithSize> CREATOR =
      new PicSquareUrlWithSizeCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(size);
    dest.writeString(url);
  }
}
