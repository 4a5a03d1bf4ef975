/*
 * Lets Android rebuild RequestCodeMethod.Params from a Parcel and allocate typed arrays of them,
 * leaving the reading of fields to a Params constructor.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestCodeParamsCreator implements Parcelable.Creator<RequestCodeMethod.Params> {
    @Override
    public final RequestCodeMethod.Params createFromParcel(Parcel parcel) {
        return parseParams(parcel);
    }

    @Override
    public final RequestCodeMethod.Params[] newArray(int i) {
        return newParamsArray(i);
    }

    private static RequestCodeMethod.Params parseParams(Parcel parcel) {
        return new RequestCodeMethod.Params(parcel, (byte) 0);
    }

    private static RequestCodeMethod.Params[] newParamsArray(int i) {
        return new RequestCodeMethod.Params[i];
    }
}
