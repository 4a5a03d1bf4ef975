/*
 * Carries fetched sticker packs and a flag, set by the List constructor, that separates missing
 * data from an empty result; the Parcel layout is the pack list followed by the flag as an int.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.StickerPack;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class FetchStickerPacksResult implements Parcelable {
   public static final Creator<FetchStickerPacksResult> CREATOR = new FetchStickerPacksResultCreator();
   /**
    * Built from null, so it holds the empty list from ImmutableList.of() and has dataMissing set.
    */
   public static final FetchStickerPacksResult EMPTY = new FetchStickerPacksResult((List)null);
   private final boolean dataMissing;
   private final ImmutableList<StickerPack> stickerPacks;

   private FetchStickerPacksResult(Parcel parcel) {
      // Read order mirrors writeToParcel: list first, then the missing flag.
      this.stickerPacks = ImmutableList.copyOf(parcel.readArrayList(StickerPack.class.getClassLoader()));
      boolean missing;
      // Only the exact value 1 means missing; writeToParcel writes 1 or 0, so both sides agree.
      if(parcel.readInt() == 1) {
         missing = true;
      } else {
         missing = false;
      }

      this.dataMissing = missing;
   }

   FetchStickerPacksResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   /**
    * A null list means the data is missing: stickerPacks becomes ImmutableList.of() and dataMissing is true.
    * An empty non-null list leaves dataMissing false.
    */
   public FetchStickerPacksResult(List<StickerPack> packs) {
      ImmutableList packList;
      if(packs != null) {
         // A copy, so later changes to the caller's list don't affect this result; null elements
         // throw.
         packList = ImmutableList.copyOf(packs);
      } else {
         packList = ImmutableList.of();
      }

      this.stickerPacks = packList;
      boolean missing;
      // Decided from the original argument, not packList, because packList is never null.
      if(packs == null) {
         missing = true;
      } else {
         missing = false;
      }

      this.dataMissing = missing;
   }

   public final ImmutableList<StickerPack> getStickerPacks() {
      return this.stickerPacks;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // An EMPTY instance writes an empty list and then 1, and reads back as empty with
      // dataMissing still true.
      parcel.writeList(this.stickerPacks);
      int missingFlag;
      if(this.dataMissing) {
         missingFlag = 1;
      } else {
         missingFlag = 0;
      }

      parcel.writeInt(missingFlag);
   }
}
