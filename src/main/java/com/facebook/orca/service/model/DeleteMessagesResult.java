/*
 * Reports the outcome of a message deletion: per-key error strings, whether the whole thread went
 * away, and the resulting thread summary, parcelled in that order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.ThreadSummary;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.concurrent.Immutable;

@Immutable
public class DeleteMessagesResult implements Parcelable {
   public static final Creator<DeleteMessagesResult> CREATOR = new DeleteMessagesResultCreator();
   private ImmutableMap<String, String> errors;
   private boolean threadDeleted;
   private ThreadSummary threadSummary;

   DeleteMessagesResult(Parcel parcel) {
      // The map was written with writeSerializable, so it comes back as a deserialized
      // ImmutableMap and is cast without copying.
      this.errors = (ImmutableMap)parcel.readSerializable();
      boolean deleted;
      // Booleans travel as ints; any nonzero value reads as true, which matches the 1 or 0 written
      // in writeToParcel.
      if(parcel.readInt() != 0) {
         deleted = true;
      } else {
         deleted = false;
      }

      this.threadDeleted = deleted;
      // May be null: writeParcelable records a null summary and readParcelable returns null for
      // it.
      this.threadSummary = (ThreadSummary)parcel.readParcelable(ThreadSummary.class.getClassLoader());
   }

   public DeleteMessagesResult(Map<String, String> errors, boolean threadDeleted, ThreadSummary threadSummary) {
      // copyOf takes an immutable snapshot, so later changes to the caller's map are not seen; it
      // rejects null keys or values.
      this.errors = ImmutableMap.copyOf(errors);
      this.threadDeleted = threadDeleted;
      this.threadSummary = threadSummary;
   }

   public final ImmutableMap<String, String> getErrors() {
      return this.errors;
   }

   public final ThreadSummary getThreadSummary() {
      return this.threadSummary;
   }

   public final boolean isThreadDeleted() {
      return this.threadDeleted;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeSerializable(this.errors);
      byte deletedFlag;
      if(this.threadDeleted) {
         deletedFlag = 1;
      } else {
         deletedFlag = 0;
      }

      parcel.writeInt(deletedFlag);
      parcel.writeParcelable(this.threadSummary, flags);
   }
}
