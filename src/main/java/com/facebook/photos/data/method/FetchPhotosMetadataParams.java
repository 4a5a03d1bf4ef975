/*
 * Parcelable request for photo metadata: a list of numeric photo ids plus a paging cursor, read
 * and written in that order.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public class FetchPhotosMetadataParams implements Parcelable {

    public static final Parcelable.Creator<FetchPhotosMetadataParams> CREATOR = new FetchPhotosMetadataParamsCreator();
    /**
     * The initializer runs before the constructor body, so readList has a list to append into.
     */
    private final List<Long> photoIds = Lists.newArrayList();
    private final String cursor;

    public FetchPhotosMetadataParams(Parcel parcel) {
        parcel.readList(this.photoIds, Long.class.getClassLoader());
        this.cursor = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.photoIds);
        // A null cursor is written as an empty string, so the reading side gets "" rather than
        // null.
        parcel.writeString(this.cursor == null ? "" : this.cursor);
    }

}
