package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.auth.component.AuthComponent;

/**
 * The phone confirmation's part of the work kept for a logged-in user.
 */
public class PhoneConfirmationAuthComponent implements AuthComponent {
}
