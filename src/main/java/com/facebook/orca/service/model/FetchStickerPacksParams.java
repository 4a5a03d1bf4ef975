/*
 * Requests sticker packs of a given type under a freshness policy, parcelling both enums as
 * strings, type first.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.service.FreshnessPolicy;

public class FetchStickerPacksParams implements Parcelable {
   public static final Creator<FetchStickerPacksParams> CREATOR = new FetchStickerPacksParamsCreator();
   private final FreshnessPolicy fetchSource;
   private final StickerPackType packType;

   private FetchStickerPacksParams(Parcel parcel) {
      // Order must match writeToParcel, pack type then fetch source; valueOf throws
      // IllegalArgumentException on an unknown name.
      this.packType = StickerPackType.valueOf(parcel.readString());
      this.fetchSource = FreshnessPolicy.valueOf(parcel.readString());
   }

   FetchStickerPacksParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchStickerPacksParams(StickerPackType packType, FreshnessPolicy fetchSource) {
      this.packType = packType;
      this.fetchSource = fetchSource;
   }

   public final FreshnessPolicy getFetchSource() {
      return this.fetchSource;
   }

   public final StickerPackType getPackType() {
      return this.packType;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Written with toString and read with valueOf, so the round trip holds only while toString
      // yields the constant name.
      parcel.writeString(this.packType.toString());
      parcel.writeString(this.fetchSource.toString());
   }
}
