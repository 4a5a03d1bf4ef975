/*
 * Carries an immutable list of stickers and moves it through a Parcel as one written list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.stickers.Sticker;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class FetchRecentStickersResult implements Parcelable {
   public static final Creator<FetchRecentStickersResult> CREATOR = new FetchRecentStickersResultCreator();
   private final ImmutableList<Sticker> stickers;

   private FetchRecentStickersResult(Parcel parcel) {
      // The Sticker class loader lets readArrayList rebuild each element; copyOf turns the
      // ArrayList into an ImmutableList.
      this.stickers = ImmutableList.copyOf(parcel.readArrayList(Sticker.class.getClassLoader()));
   }

   FetchRecentStickersResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchRecentStickersResult(List<Sticker> stickers) {
      // Copies the caller's list; Guava's copyOf throws on a null list or a null element.
      this.stickers = ImmutableList.copyOf(stickers);
   }

   public final ImmutableList<Sticker> getStickers() {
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
