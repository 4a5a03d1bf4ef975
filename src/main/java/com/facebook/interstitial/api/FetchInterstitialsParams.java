/*
 * Carries the interstitial ids and types to fetch and renders them as one query over
 * user_nux_status. The selected columns match the JSON names read into FetchInterstitialResult,
 * and a row matches when its id or its type is in the corresponding list. Both lists are written
 * to and read from a Parcel in the same order, ids then types.
 */
package com.facebook.interstitial.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.util.SqlUtil;
import com.facebook.common.util.StringUtil;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchInterstitialsParams implements Parcelable {
  private static final String SELECT_FIELDS =
      "rank, nux_id, nux_type, nux_data, nux_triggers";

  private final ImmutableList<String> nuxIds;
  private final ImmutableList<String> nuxTypes;

  public FetchInterstitialsParams(ImmutableList<String> nuxIds) {
    this.nuxIds = nuxIds;
    // The one-list form sets an empty, not null, types list, so buildQuery and writeToParcel still
    // have a list to work with.
    nuxTypes = ImmutableList.of();
  }

  public FetchInterstitialsParams(ImmutableList<String> nuxIds, ImmutableList<String> nuxTypes) {
    this.nuxIds = nuxIds;
    this.nuxTypes = nuxTypes;
  }

  public final ImmutableList<String> getNuxIds() {
    return nuxIds;
  }

  public final String buildQuery() {
    return StringUtil.format("SELECT %s FROM %s WHERE nux_id IN %s OR nux_type IN %s",
        new Object[]{
            SELECT_FIELDS,
            "user_nux_status",
            SqlUtil.toInList(nuxIds),
            SqlUtil.toInList(nuxTypes)});
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(nuxIds);
    dest.writeList(nuxTypes);
  }

  public static final Creator<FetchInterstitialsParams> CREATOR =
      new Creator<FetchInterstitialsParams>() {
        @Override
        public FetchInterstitialsParams createFromParcel(Parcel source) {
          return new FetchInterstitialsParams(source);
        }

        @Override
        public FetchInterstitialsParams[] newArray(int size) {
          return new FetchInterstitialsParams[size];
        }
      };

  private FetchInterstitialsParams(Parcel source) {
    // Each list is read back as an ArrayList using the String class loader and then copied into an
    // ImmutableList.
    this.nuxIds = ImmutableList.copyOf(source.readArrayList(String.class.getClassLoader()));
    this.nuxTypes = ImmutableList.copyOf(source.readArrayList(String.class.getClassLoader()));
  }
}
