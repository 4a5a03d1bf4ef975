/*
 * Parcelable request for one slice of a photo set: the set id, a starting offset and a count of
 * photos. The constructor reads the string, the long and the int in the same order writeToParcel
 * writes them.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchPhotoSetSliceParams implements Parcelable {

    public static final Parcelable.Creator<FetchPhotoSetSliceParams> CREATOR = new FetchPhotoSetSliceParamsCreator();
    public final int count;
    public final long offset;
    public final String photoSetId;

    private FetchPhotoSetSliceParams(Parcel parcel) {
        this.photoSetId = parcel.readString();
        this.offset = parcel.readLong();
        this.count = parcel.readInt();
    }

    /**
     * Delegates to the private reader; the byte argument is unused.
     */
    FetchPhotoSetSliceParams(Parcel parcel, byte ignored) {
        this(parcel);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.photoSetId);
        parcel.writeLong(this.offset);
        parcel.writeInt(this.count);
    }

}
