/*
 * Rebuilds a DeleteMessagesParams by handing the parcel to its one-argument constructor. newArray
 * returns an array of the requested size, filled with nulls.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link DeleteMessagesParams} back from a parcel.
 */
final class DeleteMessagesParamsCreator implements Parcelable.Creator<DeleteMessagesParams> {
  @Override
  public DeleteMessagesParams createFromParcel(Parcel parcel) {
    return new DeleteMessagesParams(parcel);
  }

  @Override
  public DeleteMessagesParams[] newArray(int size) {
    return new DeleteMessagesParams[size];
  }
}
