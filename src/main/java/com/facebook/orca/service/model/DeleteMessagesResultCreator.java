/*
 * Turns a parcel back into a DeleteMessagesResult through its single-parcel constructor. newArray
 * gives a null-filled DeleteMessagesResult array of the requested length.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link DeleteMessagesResult} back from a parcel.
 */
final class DeleteMessagesResultCreator implements Parcelable.Creator<DeleteMessagesResult> {
  @Override
  public DeleteMessagesResult createFromParcel(Parcel parcel) {
    return new DeleteMessagesResult(parcel);
  }

  @Override
  public DeleteMessagesResult[] newArray(int size) {
    return new DeleteMessagesResult[size];
  }
}
