package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.annotation.concurrent.Immutable;

/**
 * URLs are kept in sizeComparator order; getUrlForSize relies on that order.
 */
@Immutable
@AutoGenJsonDeserializer
public class PicSquare implements Parcelable {
  @JsonProperty("picSquareUrls")
  private final ImmutableList<PicSquareUrlWithSize> mPicSquareUrlsWithSizes;
  private static final Comparator<PicSquareUrlWithSize> sizeComparator = new PicSquareUrlSizeComparator();

  public static final Parcelable.Creator<PicSquare> CREATOR = new PicSquareCreator();

  private PicSquare() {
    // For JSON deserialization
    mPicSquareUrlsWithSizes = null;
  }

  private PicSquare(Parcel source) {
    // Parcel reads keep the written order and are not sorted again.
    mPicSquareUrlsWithSizes = ImmutableList.copyOf(source.readArrayList(PicSquareUrlWithSize.class.getClassLoader()));
  }

  // Used by the parcel creator.
  PicSquare(Parcel source, byte ignored) {
    this(source);
  }

  public PicSquare(ImmutableList<PicSquareUrlWithSize> picSquareUrlWithSizes) {
    // An empty list is rejected because getUrlForSize falls back to the last entry and
    // User.getPictureUrl reads the first.
    Preconditions.checkArgument(!picSquareUrlWithSizes.isEmpty());

    // Sorted on a mutable copy, since the argument is immutable.
    ArrayList<PicSquareUrlWithSize> sortedList = Lists.newArrayList(picSquareUrlWithSizes);
    Collections.sort(sortedList, sizeComparator);
    this.mPicSquareUrlsWithSizes = ImmutableList.copyOf(sortedList);
  }

  /**
   * Return the first PicSquare entry whose size is at least the suggested size,
   * and the last one when no such entry exists.
   *
   * @param size The desired size in pixels
   *
   * @return Relevant PicSquare with URL and pixel size
   */
  public final PicSquareUrlWithSize getUrlForSize(int size) {
    // With sizes 50, 100, 200 in that order, a request for 80 returns the 100 entry and a request
    // for 250 returns the 200 entry.
    for (PicSquareUrlWithSize candidate : mPicSquareUrlsWithSizes) {
      if (size <= candidate.size) {
        return candidate;
      }
    }

    return mPicSquareUrlsWithSizes.get(mPicSquareUrlsWithSizes.size() - 1);
  }

  public final ImmutableList<PicSquareUrlWithSize> getPicSquareUrlsWithSizes() {
    return mPicSquareUrlsWithSizes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(mPicSquareUrlsWithSizes);
  }
}
