/*
 * Holds one interstitial returned by the fetch query, mapped from the JSON fields rank, nux_id,
 * nux_type, nux_data and nux_triggers, and carries it between processes as a Parcelable. The
 * no-argument constructor gives rank -1 and null for every other field. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.facebook.interstitial.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.interstitial.manager.InterstitialTrigger;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public class FetchInterstitialResult implements Parcelable {
  @JsonProperty("rank")
  public final int rank;

  @JsonProperty("nux_id")
  public final String interstitialId;

  @JsonProperty("nux_type")
  public final String type;

  @JsonProperty("nux_data")
  public final Parcelable data;

  @JsonProperty("nux_triggers")
  public final ImmutableList<InterstitialTrigger> interstitialTriggers;

  public FetchInterstitialResult() {
    this(-1, null, null, null, null);
  }

  public FetchInterstitialResult(
      int rank,
      String interstitialId,
      String type,
      Parcelable data,
      List<InterstitialTrigger> interstitialTriggers) {
    this.rank = rank;
    this.interstitialId = interstitialId;
    this.type = type;
    this.data = data;
    // A null trigger list stays null rather than becoming an empty list.
    if (interstitialTriggers != null) {
      this.interstitialTriggers = ImmutableList.copyOf(interstitialTriggers);
    } else {
      this.interstitialTriggers = null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(rank);
    dest.writeString(interstitialId);
    dest.writeString(type);
    dest.writeParcelable(data, flags);
    dest.writeList(interstitialTriggers);
  }

  public static final Parcelable.Creator<FetchInterstitialResult> CREATOR =
      new Parcelable.Creator<FetchInterstitialResult>() {
        @Override
        public FetchInterstitialResult createFromParcel(Parcel source) {
          return new FetchInterstitialResult(source);
        }

        @Override
        public FetchInterstitialResult[] newArray(int size) {
          return new FetchInterstitialResult[size];
        }
      };

  public FetchInterstitialResult(Parcel source) {
    this.rank = source.readInt();
    this.interstitialId = source.readString();
    this.type = source.readString();
    // The nested Parcelable is rebuilt with this class's class loader, so its concrete class must
    // be visible to that loader.
    this.data = source.readParcelable(FetchInterstitialResult.class.getClassLoader());
    // Triggers read from a parcel always end up in a non-null ImmutableList, because they are read
    // into a fresh LinkedList that is then copied; this differs from the main constructor, which
    // keeps a null list as null.
    List<InterstitialTrigger> triggers = Lists.newLinkedList();
    source.readList(triggers, InterstitialTrigger.class.getClassLoader());
    this.interstitialTriggers = ImmutableList.copyOf(triggers);
  }
}
