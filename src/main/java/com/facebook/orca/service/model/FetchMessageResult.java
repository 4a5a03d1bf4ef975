/*
 * Wraps one fetched message together with the freshness and client time held by BaseResult, and
 * parcels the base fields before the message.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.messaging.model.threads.Message;

public class FetchMessageResult extends BaseResult implements Parcelable {
   public static final Creator<FetchMessageResult> CREATOR = new FetchMessageResultCreator();
   private final Message message;

   private FetchMessageResult(Parcel parcel) {
      super(parcel);
      // Must follow super(parcel) because the base fields sit first in the Parcel.
      this.message = (Message)parcel.readParcelable(Message.class.getClassLoader());
   }

   FetchMessageResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchMessageResult(DataFreshnessResult freshness, Message message, long clientTimeMs) {
      super(freshness, clientTimeMs);
      this.message = message;
   }

   public final Message getMessage() {
      return this.message;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      // A null message is allowed; writeParcelable writes a null marker that readParcelable turns
      // back into null.
      parcel.writeParcelable(this.message, flags);
   }
}
