package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.Sticker;
import com.google.common.a.fe;

import java.util.Collection;

public class FetchStickersParams implements Parcelable {
   public static final Creator<FetchStickersParams> CREATOR = new FetchStickersParamsCreator();
   private final fe<String> stickerIds;

   /**
    * Reads back the single id list written by writeToParcel.
    */
   private FetchStickersParams(Parcel parcel) {
      this.stickerIds = fe.a(parcel.readArrayList(Sticker.class.getClassLoader()));
   }

   FetchStickersParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchStickersParams(Collection<String> stickerIds) {
      this.stickerIds = fe.a(stickerIds);
   }

   public final fe<String> getStickerIds() {
      return this.stickerIds;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The id list is the parcel's only content.
      parcel.writeList(this.stickerIds);
   }
}
