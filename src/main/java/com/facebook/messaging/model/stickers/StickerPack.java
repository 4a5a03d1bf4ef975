/*
 * An immutable description of a sticker pack that parcels five fields in order: three strings, the
 * thumbnail Uri as a Parcelable, then the sticker ids as a string list.
 */
package com.facebook.messaging.model.stickers;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * A pack of stickers: its id, name, artist, thumbnail and the ids of its stickers.
 */
public final class StickerPack implements Parcelable {
  private final String id;
  private final String name;
  private final String artist;
  private final Uri thumbnailUri;
  /**
   * Only ids; the Sticker values themselves are not held here.
   */
  private final ImmutableList<String> stickerIds;

  public StickerPack(String id, String name, String artist, Uri thumbnailUri,
      ImmutableList<String> stickerIds) {
    this.id = id;
    this.name = name;
    this.artist = artist;
    this.thumbnailUri = thumbnailUri;
    this.stickerIds = stickerIds;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getArtist() {
    return artist;
  }

  public Uri getThumbnailUri() {
    return thumbnailUri;
  }

  public ImmutableList<String> getStickerIds() {
    return stickerIds;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(artist);
    dest.writeParcelable(thumbnailUri, flags);
    // writeStringList writes the list's size and then each id.
    dest.writeStringList(stickerIds);
  }

  public static final Parcelable.Creator<StickerPack> CREATOR =
      new Parcelable.Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel source) {
          // Reads follow the write order, and the string list read back is copied into an
          // ImmutableList so the field stays immutable after unparcelling.
          return new StickerPack(source.readString(), source.readString(), source.readString(),
              source.readParcelable(Uri.class.getClassLoader()),
              ImmutableList.copyOf(source.createStringArrayList()));
        }

        @Override
        public StickerPack[] newArray(int size) {
          return new StickerPack[size];
        }
      };
}
