/*
 * Describes a thread list request: a freshness policy, the folder, a timestamp and how many
 * threads to fetch. Instances are built through FetchThreadListParamsBuilder via newBuilder or
 * rebuilt from a Parcel, and the Parcel layout is policy name, folder, timestamp, then count.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.messaging.model.folders.FolderName;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchThreadListParams implements Parcelable {
   public static final Creator<FetchThreadListParams> CREATOR = new FetchThreadListParamsCreator();
   private final FreshnessPolicy fetchType;
   private final FolderName folder;
   private final long timestamp;
   private final int threadCount;

   private FetchThreadListParams(Parcel parcel) {
      // Order must match writeToParcel; valueOf throws IllegalArgumentException on an unrecognized
      // policy string.
      this.fetchType = FreshnessPolicy.valueOf(parcel.readString());
      this.folder = (FolderName)parcel.readParcelable(FolderName.class.getClassLoader());
      this.timestamp = parcel.readLong();
      this.threadCount = parcel.readInt();
   }

   FetchThreadListParams(Parcel parcel, byte ignored) {
      this(parcel);
   }

   FetchThreadListParams(FetchThreadListParamsBuilder builder) {
      // Fields are taken as the builder holds them, with no null or range checks.
      this.fetchType = builder.getFetchType();
      this.folder = builder.getFolder();
      this.timestamp = builder.getTimestamp();
      this.threadCount = builder.getThreadCount();
   }

   public static FetchThreadListParamsBuilder newBuilder() {
      return new FetchThreadListParamsBuilder();
   }

   public final FreshnessPolicy getFetchType() {
      return this.fetchType;
   }

   public final FolderName getFolder() {
      return this.folder;
   }

   public final int getThreadCount() {
      return this.threadCount;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Uses toString here against valueOf in the reader, which holds only while toString returns
      // the constant name; a null fetchType throws NullPointerException.
      parcel.writeString(this.fetchType.toString());
      parcel.writeParcelable(this.folder, flags);
      parcel.writeLong(this.timestamp);
      parcel.writeInt(this.threadCount);
   }
}
