/*
 * Carries a thread id, a flag for whether the name is to change, and the new name. It is created
 * through ModifyThreadParamsBuilder and written to and read from a Parcel in a fixed field order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A change to a thread: whether its name changes, and to what. An empty name clears it.
 */
public class ModifyThreadParams implements Parcelable {
  /**
   * Reads string, int, string, the same order in which writeToParcel writes them, and rebuilds the
   * object through the builder. Changing one order without the other would read the parcel
   * wrongly.
   */
  public static final Parcelable.Creator<ModifyThreadParams> CREATOR =
      new Parcelable.Creator<ModifyThreadParams>() {
        @Override
        public ModifyThreadParams createFromParcel(Parcel parcel) {
          return new ModifyThreadParamsBuilder()
              .setThreadId(parcel.readString())
              .setNameChange(parcel.readInt() != 0)
              .setName(parcel.readString())
              .build();
        }

        @Override
        public ModifyThreadParams[] newArray(int size) {
          return new ModifyThreadParams[size];
        }
      };

  private final String threadId;
  private final boolean nameChanged;
  private final String name;

  /**
   * Package-private, so instances come from the builder or from CREATOR. The fields are final and
   * copied once from the builder.
   */
  ModifyThreadParams(ModifyThreadParamsBuilder builder) {
    this.threadId = builder.getThreadId();
    this.nameChanged = builder.isNameChanged();
    this.name = builder.getName();
  }

  public String getThreadId() {
    return threadId;
  }

  public boolean isNameChanged() {
    return nameChanged;
  }

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(threadId);
    // The flag is written as 1 or 0 with writeInt, and any nonzero int reads back as true.
    parcel.writeInt(nameChanged ? 1 : 0);
    parcel.writeString(name);
  }
}
