/*
 * Carries a collection of fetched messages plus BaseResult freshness and client time, parcelled
 * base fields first and then the collection.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.messaging.model.messages.MessagesCollection;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchMoreMessagesResult extends BaseResult implements Parcelable {
   public static final Creator<FetchMoreMessagesResult> CREATOR = new FetchMoreMessagesResultCreator();
   /**
    * Shared placeholder for when nothing was fetched: NO_DATA freshness, no collection and client
    * time -1, so getMessages returns null for it.
    */
   public static final FetchMoreMessagesResult EMPTY = new FetchMoreMessagesResult(DataFreshnessResult.NO_DATA, (MessagesCollection)null, -1L);
   private final MessagesCollection messages;

   private FetchMoreMessagesResult(Parcel parcel) {
      super(parcel);
      // The collection can be null, as in EMPTY, and readParcelable returns null when null was
      // written.
      this.messages = (MessagesCollection)parcel.readParcelable(MessagesCollection.class.getClassLoader());
   }

   FetchMoreMessagesResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchMoreMessagesResult(DataFreshnessResult freshness, MessagesCollection messages, long clientTimeMs) {
      super(freshness, clientTimeMs);
      this.messages = messages;
   }

   public final MessagesCollection getMessages() {
      return this.messages;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeParcelable(this.messages, flags);
   }
}
