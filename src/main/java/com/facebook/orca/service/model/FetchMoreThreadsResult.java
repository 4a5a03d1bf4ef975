/*
 * Holds one folder's fetched threads and their users, with BaseResult freshness and client time,
 * plus a map of results for other folders that is only filled when read from a Parcel carrying
 * one. The Parcel layout is base fields, folder, threads, user list, then the serialized map, and
 * the Parcel constructor and writeToParcel must keep that order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public class FetchMoreThreadsResult extends BaseResult implements Parcelable {
   public static final Creator<FetchMoreThreadsResult> CREATOR = new FetchMoreThreadsResultCreator();
   private final FolderName folder;
   private final ImmutableMap<FolderName, FetchMoreThreadsResult> otherFolderResults;
   private final ThreadsCollection threads;
   private final ImmutableList<User> users;

   private FetchMoreThreadsResult(Parcel parcel) {
      super(parcel);
      this.folder = (FolderName)parcel.readParcelable(FolderName.class.getClassLoader());
      this.threads = (ThreadsCollection)parcel.readParcelable(ThreadsCollection.class.getClassLoader());
      // Wrapped in copyOf so the readArrayList result becomes an ImmutableList.
      this.users = ImmutableList.copyOf(parcel.readArrayList(User.class.getClassLoader()));
      // Comes back as the deserialized map, or null when null was written, which is always the
      // case for objects made by the public constructor.
      this.otherFolderResults = (ImmutableMap)parcel.readSerializable();
   }

   FetchMoreThreadsResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FetchMoreThreadsResult(DataFreshnessResult freshness, FolderName folder, ThreadsCollection threads, ImmutableList<User> users, long clientTimeMs) {
      super(freshness, clientTimeMs);
      this.folder = folder;
      this.threads = threads;
      // users is stored as given, not passed through ImmutableList.copyOf as in the parcel constructor.
      this.users = users;
      // The public constructor takes no other-folder results, so this field is null for every
      // instance it builds.
      this.otherFolderResults = null;
   }

   public final FolderName getFolder() {
      return this.folder;
   }

   public final ThreadsCollection getThreads() {
      return this.threads;
   }

   public final ImmutableList<User> getUsers() {
      return this.users;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeParcelable(this.folder, flags);
      parcel.writeParcelable(this.threads, flags);
      parcel.writeList(this.users);
      parcel.writeSerializable(this.otherFolderResults);
   }
}
