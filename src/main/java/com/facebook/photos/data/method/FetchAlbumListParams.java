/*
 * Parcelable request for a user's album list: the user id plus three flags that choose whether
 * empty, shared and hidden albums are included. Each flag travels as one byte after the long id,
 * written as 1 for true and 0 for false.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchAlbumListParams implements Parcelable {

    public static final Creator<FetchAlbumListParams> CREATOR = new FetchAlbumListParamsCreator();
    public final long userId;
    public final boolean includeEmptyAlbums;
    public final boolean includeSharedAlbums;
    public final boolean includeHiddenAlbums;

    private FetchAlbumListParams(Parcel parcel) {
        // hiddenFlag starts true and also serves as the true value for the other two flags; it
        // becomes false only when the last byte is not 1.
        boolean hiddenFlag = true;
        userId = parcel.readLong();
        boolean emptyFlag;
        // Only a byte of exactly 1 reads as true; any other value, for example 2, reads as false.
        if (parcel.readByte() == 1) {
            emptyFlag = hiddenFlag;
        } else {
            emptyFlag = false;
        }
        includeEmptyAlbums = emptyFlag;

        boolean sharedFlag;
        if (parcel.readByte() == 1) {
            sharedFlag = hiddenFlag;
        } else {
            sharedFlag = false;
        }
        includeSharedAlbums = sharedFlag;

        if (parcel.readByte() != 1) {
            hiddenFlag = false;
        }
        includeHiddenAlbums = hiddenFlag;
    }

    /**
     * Delegates to the private reader; the byte argument is not used.
     */
    FetchAlbumListParams(Parcel parcel, byte ignored) {
        this(parcel);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the constructor reads: id, then the empty, shared and hidden flags.
        byte bt;
        dest.writeLong(userId);
        if (includeEmptyAlbums) {
            bt = (byte) 1;
        } else {
            bt = (byte) 0;
        }
        dest.writeByte(bt);
        if (includeSharedAlbums) {
            bt = (byte) 1;
        } else {
            bt = (byte) 0;
        }
        dest.writeByte(bt);
        if (includeHiddenAlbums) {
            bt = (byte) 1;
        } else {
            bt = (byte) 0;
        }
        dest.writeByte(bt);
    }

}
