/*
 * Describes a request to delete a set of messages from one thread under a given mode, and
 * round-trips it through a Parcel as thread id, id list and mode name, in that order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableSet;

public class DeleteMessagesParams implements Parcelable {
   public static final Creator<DeleteMessagesParams> CREATOR = new DeleteMessagesParamsCreator();
   private final DeleteMessagesMode deleteMode;
   private final ImmutableSet<String> messageIds;
   private final String threadId;

   DeleteMessagesParams(Parcel parcel) {
      this.threadId = parcel.readString();
      // The set is written as a list, so copying it back into an ImmutableSet keeps the original
      // iteration order.
      this.messageIds = ImmutableSet.copyOf(parcel.createStringArrayList());
      // The mode travels as its constant name; valueOf throws IllegalArgumentException if the
      // string names no constant.
      this.deleteMode = DeleteMessagesMode.valueOf(parcel.readString());
   }

   public DeleteMessagesParams(String threadId, ImmutableSet<String> messageIds, DeleteMessagesMode deleteMode) {
      this.threadId = threadId;
      this.messageIds = messageIds;
      this.deleteMode = deleteMode;
   }

   public final DeleteMessagesMode getDeleteMode() {
      return this.deleteMode;
   }

   public final ImmutableSet<String> getMessageIds() {
      return this.messageIds;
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
      parcel.writeStringList(this.messageIds.asList());
      parcel.writeString(this.deleteMode.name());
   }
}
