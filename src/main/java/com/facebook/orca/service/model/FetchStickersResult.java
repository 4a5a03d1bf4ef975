/*
 * Carries fetched stickers as an immutable list and passes them through a Parcel as one written
 * list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.Sticker;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class FetchStickersResult implements Parcelable {
   public static final Creator<FetchStickersResult> CREATOR = new FetchStickersResultCreator();
   private final ImmutableList<Sticker> stickers;

   private FetchStickersResult(Parcel parcel) {
      // Elements are restored through the Sticker class loader, then the ArrayList is copied into
      // an ImmutableList.
      this.stickers = ImmutableList.copyOf(parcel.readArrayList(Sticker.class.getClassLoader()));
   }

   FetchStickersResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   /**
    * A null list is replaced by ImmutableList.of(), so this constructor never stores null.
    */
   public FetchStickersResult(List<Sticker> stickers) {
      ImmutableList stickerList;
      if(stickers != null) {
         // copyOf still throws if the non-null list holds a null element.
         stickerList = ImmutableList.copyOf(stickers);
      } else {
         stickerList = ImmutableList.of();
      }

      this.stickers = stickerList;
   }

   public final ImmutableList<Sticker> getStickers() {
      return this.stickers;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Instances built by the List constructor never hold null here, so a list is always written.
      parcel.writeList(this.stickers);
   }
}
