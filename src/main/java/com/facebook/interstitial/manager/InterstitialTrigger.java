/*
 * A Jackson-readable, parcelable holder for a single action string. Jackson creates the object
 * through the no-arg constructor and fills action from the "action" property. The Parcel form is
 * just that one string, written and read back in the same position.
 */
package com.facebook.interstitial.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where in the app an interstitial may show, by the action that leads there.
 */
public class InterstitialTrigger implements Parcelable {
  @JsonProperty("action")
  public final String action;

  public InterstitialTrigger() {
    this(null);
  }

  public InterstitialTrigger(String action) {
    this.action = action;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(action);
  }

  /**
   * Parcelable requires this static CREATOR. It reads the single string back, and a null action
   * survives the round trip.
   */
  public static final Parcelable.Creator<InterstitialTrigger> CREATOR =
      new Parcelable.Creator<InterstitialTrigger>() {
        @Override
        public InterstitialTrigger createFromParcel(Parcel source) {
          return new InterstitialTrigger(source.readString());
        }

        @Override
        public InterstitialTrigger[] newArray(int size) {
          return new InterstitialTrigger[size];
        }
      };
}
