/*
 * Records where a resolved phone number came from.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

enum PhoneNumberSource {
    FACEBOOK_VERIFIED, FACEBOOK, DEVICE, USER_ENTERED
}
