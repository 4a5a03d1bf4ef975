/*
 * Rebuilds PhoneInfo objects from a Parcel for Android's Parcelable mechanism.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneInfoParcelableCreator implements Parcelable.Creator<PhoneInfo> {
    PhoneInfoParcelableCreator() {
    }

    private static PhoneInfo readPhoneInfo(Parcel source) {
        // Reads two strings, then a Boolean, then a PhonePrivacy, and this order must match how
        // the values were written. The first string fills the constructor slot that
        // PhoneInfoProvider fills from country_code.
        return new PhoneInfo(
                source.readString(),
                source.readString(),
                (Boolean) source.readValue(Boolean.class.getClassLoader()),
                (PhonePrivacy) source.readValue(PhonePrivacy.class.getClassLoader()));
    }

    private static PhoneInfo[] newPhoneInfoArray(int size) {
        return new PhoneInfo[size];
    }

    @Override
    public final PhoneInfo createFromParcel(Parcel source) {
        return readPhoneInfo(source);
    }

    @Override
    public final PhoneInfo[] newArray(int size) {
        return newPhoneInfoArray(size);
    }
}
