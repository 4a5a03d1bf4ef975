/*
 * Parcelable list of photo albums returned by an album-list fetch. The BaseResult part is read and
 * written first, then the album list, so both sides must keep that order.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.photos.data.model.PhotoAlbum;
import com.google.common.collect.ImmutableList;

public class FetchAlbumListResult extends BaseResult implements Parcelable {

    public static final Creator<FetchAlbumListResult> CREATOR = new FetchAlbumListResultCreator();

    private final ImmutableList<PhotoAlbum> albums;

    protected FetchAlbumListResult(Parcel parcel) {
        super(parcel);
        // ImmutableList.copyOf rejects null elements, so a parcel holding a null album throws
        // NullPointerException here.
        this.albums = ImmutableList.copyOf(parcel.readArrayList(PhotoAlbum.class.getClassLoader()));
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.albums);
    }

}
