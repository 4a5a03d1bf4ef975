/*
 * Parcelable request naming the photos to fetch by string id. The ids are read into a temporary
 * list and copied into an ImmutableList, so the held list cannot change after unparceling.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class FetchPhotoParams implements Parcelable {

    public static final Parcelable.Creator<FetchPhotoParams> CREATOR = new FetchPhotoParamsCreator();
    private final List<String> photoIds;

    private FetchPhotoParams(Parcel parcel) {
        ArrayList ids = Lists.newArrayList();
        parcel.readStringList(ids);
        // ImmutableList.copyOf throws NullPointerException if the parcel held a null string.
        photoIds = ImmutableList.copyOf(ids);
    }

    /**
     * Delegates to the private reader; the byte argument is not used.
     */
    FetchPhotoParams(Parcel parcel, byte ignored) {
        this(parcel);
    }

    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(photoIds);
    }

}
