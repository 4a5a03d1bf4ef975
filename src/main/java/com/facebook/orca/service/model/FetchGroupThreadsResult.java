/*
 * Holds the outcome of a group-thread fetch: the threads, related users, thread keys, folder
 * names, a more-available flag, a timestamp and any service exception, on top of the freshness and
 * client time kept by BaseResult. Instances come either from FetchGroupThreadsResultBuilder
 * through newBuilder or from a Parcel. writeToParcel writes the base fields first and then these
 * fields in the exact order the Parcel constructor reads them.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Preconditions;

import javax.annotation.concurrent.Immutable;

/**
 * Result of fetching group threads.
 */
@Immutable
public class FetchGroupThreadsResult extends BaseResult implements Parcelable{
  private final ThreadsCollection threadsCollection;
  private final ImmutableList<User> users;
  private final ImmutableList<String> threadKeys;
  private final ImmutableList<String> folderNames;
  private final boolean hasMore;
  private final long timestamp;
  private final ServiceException serviceException;

  public static final Creator<FetchGroupThreadsResult> CREATOR = new FetchGroupThreadsResultCreator();

  public static FetchGroupThreadsResultBuilder newBuilder() {
    return new FetchGroupThreadsResultBuilder();
  }

  private FetchGroupThreadsResult(Parcel p) {
    // Base fields come first, matching super.writeToParcel at the start of writeToParcel.
    super(p);
    threadsCollection = (ThreadsCollection)p.readParcelable(ThreadsCollection.class.getClassLoader());
    users = ImmutableList.copyOf(p.readArrayList(User.class.getClassLoader()));
    threadKeys = ImmutableList.copyOf(p.createStringArrayList());
    folderNames = ImmutableList.copyOf(p.createStringArrayList());
    // hasMore travels as an int, 1 for true, and any nonzero value reads back as true.
    hasMore = p.readInt() != 0;
    timestamp = p.readLong();
    serviceException = (ServiceException)p.readParcelable(ServiceException.class.getClassLoader());
  }

  FetchGroupThreadsResult(Parcel p, byte ignored) {
    this(p);
  }

  FetchGroupThreadsResult(FetchGroupThreadsResultBuilder builder) {
    super(builder.getDataFreshness(), builder.getClientTimeMs());
    // Freshness is checked only after super has already received it; a null freshness throws
    // NullPointerException here.
    Preconditions.checkNotNull(builder.getDataFreshness());
    threadsCollection = builder.getThreadsCollection();
    // copyOf needs non-null lists from the builder and copies them, so later builder changes don't
    // leak into this result.
    users = ImmutableList.copyOf(builder.getUsers());
    threadKeys = ImmutableList.copyOf(builder.getThreadKeys());
    folderNames = ImmutableList.copyOf(builder.getFolderNames());
    hasMore = builder.getHasMore();
    timestamp = builder.getTimestamp();
    serviceException = builder.getServiceException();
  }

  public final ThreadsCollection getThreadsCollection() {
    return threadsCollection;
  }
  
  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel p, int flags) {
    super.writeToParcel(p, flags);
    p.writeParcelable(threadsCollection, flags);
    p.writeList(users);
    p.writeStringList(threadKeys);
    p.writeStringList(folderNames);
    p.writeInt(hasMore ? 1 : 0);
    p.writeLong(timestamp);
    p.writeParcelable(serviceException, flags);
  }

}
