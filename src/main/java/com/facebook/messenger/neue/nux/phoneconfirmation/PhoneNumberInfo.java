/*
 * Immutable result of phone resolution: a region and a number, either of which may be null, where
 * they came from, and a privacy that is set only for Facebook phone infos.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import javax.annotation.Nullable;

final class PhoneNumberInfo {
    public final String region;
    public final String number;
    public final PhoneNumberSource source;
    @Nullable
    public final PhonePrivacy privacy;

    /**
     * The byte argument is ignored.
     */
    PhoneNumberInfo(String region, String number, PhoneNumberSource phoneNumberSource, PhonePrivacy phonePrivacy, byte b) {
        this(region, number, phoneNumberSource, phonePrivacy);
    }

    private PhoneNumberInfo(String region, String number, PhoneNumberSource phoneNumberSource, @Nullable PhonePrivacy phonePrivacy) {
        this.region = region;
        this.number = number;
        this.source = phoneNumberSource;
        this.privacy = phonePrivacy;
    }
}
