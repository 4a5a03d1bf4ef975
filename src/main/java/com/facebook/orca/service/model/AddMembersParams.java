/*
 * Carries a thread id and the recipients to add to it, flattened into an Android Parcel so it can
 * cross process boundaries; writeToParcel and the Parcel constructor must agree on field order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.RecipientInfo;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class AddMembersParams implements Parcelable {
   public static final Creator<AddMembersParams> CREATOR = new AddMembersParamsCreator();
   private final ImmutableList<RecipientInfo> recipients;
   private final String threadId;

   private AddMembersParams(Parcel parcel) {
      this.threadId = parcel.readString();
      // Read order mirrors writeToParcel, thread id first and then the list; copyOf turns the read
      // ArrayList into an immutable copy.
      this.recipients = ImmutableList.copyOf(parcel.readArrayList(RecipientInfo.class.getClassLoader()));
   }

   /**
    * Package-visible entry to the private Parcel constructor; the byte argument is never read.
    */
   AddMembersParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public AddMembersParams(String threadId, List<RecipientInfo> recipients) {
      this.threadId = threadId;
      this.recipients = ImmutableList.copyOf(recipients);
   }

   public final ImmutableList<RecipientInfo> getRecipients() {
      return this.recipients;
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
      parcel.writeList(this.recipients);
   }
}
