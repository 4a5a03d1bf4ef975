/*
 * Holds the outcome of a thread list fetch for one folder: threads and their users, folder counts,
 * notification setting, all and unread thread keys, paging and refresh flags, a sync timestamp, a
 * last action id, an optional map of results for other folders and an optional service exception,
 * on top of the freshness and client time kept by BaseResult. Instances come from
 * FetchThreadListResultBuilder, reached through newBuilder or emptyForFolder, or from a Parcel.
 * writeToParcel writes the base fields first and then each field in the exact order the Parcel
 * constructor reads them, so any new field has to be added at the same position on both sides.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.folders.FolderCounts;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.base.Preconditions;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchThreadListResult extends BaseResult implements Parcelable {
   public static final Creator<FetchThreadListResult> CREATOR = new FetchThreadListResultCreator();
   private final FolderCounts folderCounts;
   private final FolderName folder;
   private final ImmutableMap<FolderName, FetchThreadListResult> folderResults;
   private final boolean hasMore;
   private final boolean isRefreshed;
   private final NotificationSetting notificationSetting;
   private final ServiceException serviceException;
   private final long syncTimestamp;
   private final ThreadsCollection threads;
   private final ImmutableList<String> threadKeys;
   private final ImmutableList<String> unreadThreadKeys;
   private final ImmutableList<User> users;
   private final long lastActionId;

   private FetchThreadListResult(Parcel parcel) {
      super(parcel);
      // Starts true and serves twice: as the value stored when the hasMore int is nonzero, and as
      // isRefreshed unless the later int is 0.
      boolean refreshed = true;
      this.folder = (FolderName)parcel.readParcelable(FolderName.class.getClassLoader());
      this.threads = (ThreadsCollection)parcel.readParcelable(ThreadsCollection.class.getClassLoader());
      this.users = ImmutableList.copyOf(parcel.readArrayList(User.class.getClassLoader()));
      this.folderCounts = (FolderCounts)parcel.readParcelable(FolderCounts.class.getClassLoader());
      this.notificationSetting = (NotificationSetting)parcel.readParcelable(NotificationSetting.class.getClassLoader());
      this.threadKeys = ImmutableList.copyOf(parcel.createStringArrayList());
      this.unreadThreadKeys = ImmutableList.copyOf(parcel.createStringArrayList());
      boolean more;
      // Nonzero means true; writeToParcel writes 1 or 0.
      if(parcel.readInt() != 0) {
         more = refreshed;
      } else {
         more = false;
      }

      this.hasMore = more;
      this.syncTimestamp = parcel.readLong();
      // The refresh flag comes after the sync timestamp; reading 0 clears refreshed, and any other
      // value leaves it true.
      if(parcel.readInt() == 0) {
         refreshed = false;
      }

      this.isRefreshed = refreshed;
      // A null map written by writeSerializable reads back as null, so folderResults may be null
      // after the round trip.
      this.folderResults = (ImmutableMap)parcel.readSerializable();
      this.serviceException = (ServiceException)parcel.readParcelable(ServiceException.class.getClassLoader());
      this.lastActionId = parcel.readLong();
   }

   FetchThreadListResult(Parcel parcel, byte ignored) {
      this(parcel);
   }

   FetchThreadListResult(FetchThreadListResultBuilder builder) {
      super(builder.getDataFreshness(), builder.getClientTimeMs());
      // Runs after super has already been given the freshness; a null freshness throws
      // NullPointerException here.
      Preconditions.checkNotNull(builder.getDataFreshness());
      this.folder = builder.getFolder();
      this.threads = builder.getThreads();
      // copyOf requires the builder to return non-null lists without null elements.
      this.users = ImmutableList.copyOf(builder.getUsers());
      this.threadKeys = ImmutableList.copyOf(builder.getThreadKeys());
      this.unreadThreadKeys = ImmutableList.copyOf(builder.getUnreadThreadKeys());
      this.folderCounts = builder.getFolderCounts();
      this.notificationSetting = builder.getNotificationSetting();
      this.hasMore = builder.getHasMore();
      this.syncTimestamp = builder.getSyncTimestamp();
      this.isRefreshed = builder.isRefreshed();
      ImmutableMap results;
      // Only a present map is copied; otherwise folderResults stays null, which getFolderResults
      // then returns.
      if(builder.getFolderResults() != null) {
         results = ImmutableMap.copyOf(builder.getFolderResults());
      } else {
         results = null;
      }

      this.folderResults = results;
      this.serviceException = builder.getServiceException();
      this.lastActionId = builder.getLastActionId();
   }

   public static FetchThreadListResult emptyForFolder(FolderName folder) {
      // Sets only NO_DATA freshness and the folder; every other field takes whatever default the
      // builder holds.
      return newBuilder().setDataFreshness(DataFreshnessResult.NO_DATA).setFolder(folder).build();
   }

   public static FetchThreadListResultBuilder newBuilder() {
      return new FetchThreadListResultBuilder();
   }

   public final FolderCounts getFolderCounts() {
      return this.folderCounts;
   }

   public final FolderName getFolder() {
      return this.folder;
   }

   public final ImmutableMap<FolderName, FetchThreadListResult> getFolderResults() {
      return this.folderResults;
   }

   public final NotificationSetting getNotificationSetting() {
      return this.notificationSetting;
   }

   public final ServiceException getServiceException() {
      return this.serviceException;
   }

   public final ThreadsCollection getThreads() {
      return this.threads;
   }

   public final ImmutableList<String> getThreadKeys() {
      return this.threadKeys;
   }

   public final ImmutableList<String> getUnreadThreadKeys() {
      return this.unreadThreadKeys;
   }

   public final ImmutableList<User> getUsers() {
      return this.users;
   }

   public final boolean isRefreshed() {
      return this.isRefreshed;
   }

   /**
    * Returns syncTimestamp; there is no separate timestamp field.
    */
   public final long getTimestamp() {
      return this.syncTimestamp;
   }

   public final long getLastActionId() {
      return this.lastActionId;
   }

   public final boolean hasMore() {
      return this.hasMore;
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Starts at 1 and is reused: it supplies the 1 for hasMore and is then written as the
      // refresh flag unless isRefreshed is false. Example: hasMore true and isRefreshed false
      // write 1, then after the timestamp, 0.
      byte refreshedFlag = 1;
      // Base fields go first because the Parcel constructor starts with super(parcel).
      super.writeToParcel(parcel, flags);
      parcel.writeParcelable(this.folder, flags);
      parcel.writeParcelable(this.threads, flags);
      parcel.writeList(this.users);
      parcel.writeParcelable(this.folderCounts, flags);
      parcel.writeParcelable(this.notificationSetting, flags);
      parcel.writeStringList(this.threadKeys);
      parcel.writeStringList(this.unreadThreadKeys);
      int moreFlag;
      if(this.hasMore) {
         moreFlag = refreshedFlag;
      } else {
         moreFlag = 0;
      }

      parcel.writeInt(moreFlag);
      parcel.writeLong(this.syncTimestamp);
      if(!this.isRefreshed) {
         refreshedFlag = 0;
      }

      parcel.writeInt(refreshedFlag);
      // Serialized rather than parcelled, so the map and the nested results go through Java
      // serialization and must be serializable.
      parcel.writeSerializable(this.folderResults);
      parcel.writeParcelable(this.serviceException, flags);
      // Written last to match the final read in the Parcel constructor.
      parcel.writeLong(this.lastActionId);
   }
}
