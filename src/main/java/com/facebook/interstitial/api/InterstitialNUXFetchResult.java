/*
 * Holds the NUX steps and extra string data fetched for an interstitial, filled from the JSON
 * fields steps and extra_data by its generated deserializer, and passes them between processes as
 * a Parcelable.
 */
package com.facebook.interstitial.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.facebook.ipc.model.NuxStep;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.Immutable;

@Immutable
@AutoGenJsonDeserializer
public class InterstitialNUXFetchResult implements Parcelable {
  @JsonProperty("steps")
  public final List<NuxStep> steps;

  @JsonProperty("extra_data")
  public final Map<String, String> extraData;

  /**
   * Both fields start null; the deserializer maps the JSON names onto these fields by reflection.
   */
  public InterstitialNUXFetchResult() {
    steps = null;
    extraData = null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Steps are written before extraData, the same order in which the Parcel constructor reads
    // them.
    dest.writeList(steps);
    dest.writeMap(extraData);
  }

  public static final Parcelable.Creator<InterstitialNUXFetchResult> CREATOR =
      new InterstitialNUXFetchResultCreator();

  /**
   * Unparceled steps, when present, are an immutable copy, while extraData is a new mutable
   * HashMap filled from the parcel.
   */
  public InterstitialNUXFetchResult(Parcel source) {
    List<NuxStep> stepsList = source.readArrayList(NuxStep.class.getClassLoader());
    steps = stepsList == null ? null : ImmutableList.copyOf(stepsList);
    extraData = Maps.newHashMap();
    source.readMap(extraData, Map.class.getClassLoader());
  }
}
