/*
 * Phone number audience. PhoneInfoProvider stores these names, so renaming one breaks stored JSON.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

public enum PhonePrivacy {
    SELF,
    MUTUAL_FRIENDS,
    ALL_FRIENDS,
    EVERYONE,
    CUSTOM
}
