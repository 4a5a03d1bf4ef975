/*
 * Parcels its two fields in a fixed order, the freshness's enum name as a string and then the
 * client time as a long, and the Parcel constructor reads them back in that order. Subclasses must
 * write their own fields after calling super.writeToParcel and read them after super(parcel), or
 * the values shift.
 */
package com.facebook.fbservice.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result that says where its data came from and when the client got it.
 */
public abstract class BaseResult implements Parcelable {
  private final DataFreshnessResult freshness;
  private final long clientTimeMs;

  protected BaseResult(DataFreshnessResult freshness, long clientTimeMs) {
    this.freshness = freshness;
    this.clientTimeMs = clientTimeMs;
  }

  protected BaseResult(Parcel parcel) {
    // valueOf throws for a string that names no DataFreshnessResult, and writeToParcel calls
    // name() on freshness, so a null freshness fails when parceled.
    this.freshness = DataFreshnessResult.valueOf(parcel.readString());
    this.clientTimeMs = parcel.readLong();
  }

  public DataFreshnessResult getFreshness() {
    return freshness;
  }

  public long getClientTimeMs() {
    return clientTimeMs;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(freshness.name());
    dest.writeLong(clientTimeMs);
  }
}
