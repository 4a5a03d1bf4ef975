/*
 * Parcelable list of PhotoMetadata returned by a metadata fetch. The field initializer creates the
 * list before the constructor runs, and readList appends the parcel's entries into it using
 * PhotoMetadata's class loader.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.photos.data.model.PhotoMetadata;
import com.google.common.collect.Lists;

import java.util.List;

public class FetchPhotosMetadataResult implements Parcelable {

    public static final Parcelable.Creator<FetchPhotosMetadataResult> CREATOR = new FetchPhotosMetadataResultCreator();
    private final List<PhotoMetadata> metadata = Lists.newArrayList();

    public FetchPhotosMetadataResult(Parcel parcel) {
        parcel.readList(this.metadata, PhotoMetadata.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.metadata);
    }

}
