/*
 * Maps each folder to the name used in storage. Parcels carry that string rather than the ordinal
 * and read it back through fromDbName.
 */
package com.facebook.messaging.model.folders;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folders threads are kept in.
 */
public enum FolderName implements Parcelable {
  INBOX("inbox"),
  OTHER("other"),
  SPAM("spam"),
  ARCHIVED("archived");

  private final String dbName;

  FolderName(String dbName) {
    this.dbName = dbName;
  }

  /** The folder's name as the store and the server write it. */
  public String getDbName() {
    return dbName;
  }

  public static FolderName fromDbName(String dbName) {
    for (FolderName folder : values()) {
      if (folder.dbName.equals(dbName)) {
        return folder;
      }
    }
    // Unknown names throw, and so does null, since equals is called on the constant's own name and
    // returns false.
    throw new IllegalArgumentException("Unknown folder " + dbName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(dbName);
  }

  public static final Parcelable.Creator<FolderName> CREATOR = new Parcelable.Creator<FolderName>() {
    @Override
    public FolderName createFromParcel(Parcel source) {
      // A string from the parcel that matches no folder throws IllegalArgumentException here.
      return fromDbName(source.readString());
    }

    @Override
    public FolderName[] newArray(int size) {
      return new FolderName[size];
    }
  };
}
