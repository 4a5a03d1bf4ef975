/*
 * Source kinds for users; each UserKey pairs one with an id.
 */
package com.facebook.user.model;

public enum UserSourceType {
  FACEBOOK,
  ADDRESS_BOOK,
  PHONE_NUMBER,
  FACEBOOK_OBJECT,
  EMAIL,
  FACEBOOK_CONTACT;
}
