/*
 * Carries a page of thread summaries with one flag and flattens both into a Parcel, so the page
 * can be passed through an Intent or a Bundle; CREATOR rebuilds it by reading the same fields in
 * the order they were written.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * A page of threads, newest first, and whether it reaches the folder's oldest thread.
 */
public final class ThreadsCollection implements Parcelable {
  private final ImmutableList<ThreadSummary> threads;
  private final boolean includesLastThread;

  public ThreadsCollection(ImmutableList<ThreadSummary> threads, boolean includesLastThread) {
    // The list is stored as given, not copied.
    this.threads = threads;
    this.includesLastThread = includesLastThread;
  }

  public ImmutableList<ThreadSummary> getThreads() {
    return threads;
  }

  public boolean includesLastThread() {
    return includesLastThread;
  }

  public boolean isEmpty() {
    return threads.isEmpty();
  }

  public int size() {
    return threads.size();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The list is written before the flag, and createFromParcel reads them back in that order;
    // changing the order on only one side would misread the parcel.
    dest.writeTypedList(threads);
    dest.writeInt(includesLastThread ? 1 : 0);
  }

  public static final Parcelable.Creator<ThreadsCollection> CREATOR =
      new Parcelable.Creator<ThreadsCollection>() {
        @Override
        public ThreadsCollection createFromParcel(Parcel source) {
          // copyOf turns the ArrayList read from the parcel into an ImmutableList; a flag written
          // as 1 reads back as true and 0 as false.
          return new ThreadsCollection(
              ImmutableList.copyOf(source.createTypedArrayList(ThreadSummary.CREATOR)),
              source.readInt() != 0);
        }

        @Override
        public ThreadsCollection[] newArray(int size) {
          return new ThreadsCollection[size];
        }
      };
}
