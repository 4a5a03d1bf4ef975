/*
 * Carries sticker ids for a fetch request and sends them through a Parcel as one list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.Sticker;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

public class FetchStickersParams implements Parcelable {
   public static final Creator<FetchStickersParams> CREATOR = new FetchStickersParamsCreator();
   private final ImmutableList<String> stickerIds;

   private FetchStickersParams(Parcel parcel) {
      // Read order and element type match the writeList call in writeToParcel; copyOf makes the
      // read ArrayList immutable.
      this.stickerIds = ImmutableList.copyOf(parcel.readArrayList(Sticker.class.getClassLoader()));
   }

   FetchStickersParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchStickersParams(Collection<String> stickerIds) {
      // Copying accepts any collection, such as a set, and fixes its iteration order into a list;
      // null ids throw.
      this.stickerIds = ImmutableList.copyOf(stickerIds);
   }

   public final ImmutableList<String> getStickerIds() {
      return this.stickerIds;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeList(this.stickerIds);
   }
}
