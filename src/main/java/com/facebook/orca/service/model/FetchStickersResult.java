package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.Sticker;
import com.google.common.a.fe;

import java.util.List;

public class FetchStickersResult implements Parcelable {
   public static final Creator<FetchStickersResult> CREATOR = new FetchStickersResultCreator();
   private final fe<Sticker> stickers;

   private FetchStickersResult(Parcel parcel) {
      // Reads back the single list that writeToParcel writes.
      this.stickers = fe.a(parcel.readArrayList(Sticker.class.getClassLoader()));
   }

   FetchStickersResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   /**
    * A null list is replaced by fe.e(), so this constructor never stores null.
    */
   public FetchStickersResult(List<Sticker> stickers) {
      fe stickerList;
      if(stickers != null) {
         stickerList = fe.a(stickers);
      } else {
         stickerList = fe.e();
      }

      this.stickers = stickerList;
   }

   public final fe<Sticker> getStickers() {
      return this.stickers;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeList(this.stickers);
   }
}
