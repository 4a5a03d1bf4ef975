/*
 * Rebuilds LocalPhoto objects from a parcel for the Android Parcelable machinery and allocates
 * arrays of them.
 */
package com.facebook.photos.base.photos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class LocalPhotoCreator
    implements Parcelable.Creator<LocalPhoto>
{
    @Override
    public LocalPhoto createFromParcel(Parcel in)
    {
        return readLocalPhoto(in);
    }

    @Override
    public LocalPhoto[] newArray(int size)
    {
        return newLocalPhotoArray(size);
    }

    private static LocalPhoto readLocalPhoto(Parcel in)
    {
        List tags = LocalPhoto.readTags(in);
        List faceBoxes = LocalPhoto.readFaceBoxes(in);
        // Arguments are evaluated left to right, so the id is read after the face boxes and before
        // the constructor reads orientation and path, which matches the order writeToParcel used.
        return new LocalPhoto(in, in.readLong(), tags, faceBoxes);
    }

    private static LocalPhoto[] newLocalPhotoArray(int size)
    {
        return new LocalPhoto[size];
    }
}
