/*
 * An immutable string map that travels through fragment arguments and intents as a Parcelable. It
 * is written as one Bundle of string entries and read back into an ImmutableMap. The constructor
 * copies its input, so later changes to the caller's map do not reach it.
 */
package com.facebook.messenger.neue.nux;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * The names and values a NUX step hands on to the next one for its logs (where the user came
 * from, where they go).
 */
public final class NavigationLogs implements Parcelable {
  public static final Parcelable.Creator<NavigationLogs> CREATOR =
      new Parcelable.Creator<NavigationLogs>() {
        @Override
        public NavigationLogs createFromParcel(Parcel source) {
          Bundle bundle = source.readBundle(NavigationLogs.class.getClassLoader());
          ImmutableMap.Builder<String, String> values = ImmutableMap.builder();
          // Entries come back in the Bundle's key order, which may differ from the order in which
          // they were written.
          for (String key : bundle.keySet()) {
            values.put(key, bundle.getString(key));
          }
          return new NavigationLogs(values.build());
        }

        @Override
        public NavigationLogs[] newArray(int size) {
          return new NavigationLogs[size];
        }
      };

  private final ImmutableMap<String, String> values;

  public NavigationLogs(Map<String, String> values) {
    // copyOf rejects null keys and null values, so every name needs a non-null value.
    this.values = ImmutableMap.copyOf(values);
  }

  public ImmutableMap<String, String> getValues() {
    return values;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();
    for (Map.Entry<String, String> value : values.entrySet()) {
      bundle.putString(value.getKey(), value.getValue());
    }
    dest.writeBundle(bundle);
  }
}
