/*
 * Wraps the id of a thread to delete and writes it to a Parcel as a single string.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteThreadParams implements Parcelable {
   public static final Creator<DeleteThreadParams> CREATOR = new DeleteThreadParamsCreator();
   private final String threadId;

   private DeleteThreadParams(Parcel parcel) {
      this.threadId = parcel.readString();
   }

   /**
    * Package-visible path to the private Parcel constructor; the byte argument is ignored.
    */
   DeleteThreadParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public DeleteThreadParams(String threadId) {
      this.threadId = threadId;
   }

   public final String getThreadId() {
      return this.threadId;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.threadId);
   }
}
