/*
 * SHOW stores the upload setting as true; HIDE stores it as false.
 */
package com.facebook.contacts.upload;

/**
 * Whether the user has the address book shown to the app's server (uploaded) or hidden.
 */
public enum ContactsUploadVisibility {
  SHOW,
  HIDE
}
