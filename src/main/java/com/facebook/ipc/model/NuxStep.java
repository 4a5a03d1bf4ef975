/*
 * A step name that Jackson reads from the "name" property through the no-arg constructor. It
 * travels through a Parcel as that single string, written and read in the same position, so a null
 * name survives.
 */
package com.facebook.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a new-user experience, by name.
 */
public class NuxStep implements Parcelable {
  @JsonProperty("name")
  public final String name;

  public NuxStep() {
    this(null);
  }

  public NuxStep(String name) {
    this.name = name;
  }

  @Override
  public int describeContents() {
    // Zero because no file descriptors are held.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
  }

  /**
   * The CREATOR that Parcelable requires; it rebuilds a step from the one string that
   * writeToParcel wrote.
   */
  public static final Parcelable.Creator<NuxStep> CREATOR = new Parcelable.Creator<NuxStep>() {
    @Override
    public NuxStep createFromParcel(Parcel source) {
      return new NuxStep(source.readString());
    }

    @Override
    public NuxStep[] newArray(int size) {
      return new NuxStep[size];
    }
  };
}
