/*
 * Wraps the Contact that ContactsServiceHandler stored after an ADD_CONTACT call, as that
 * operation's success result.
 */
package com.facebook.contacts.server;

import com.facebook.contacts.graphql.Contact;

/**
 * The contact the server added: a user when the phone number is one's, else a contact that is
 * nobody's account ({@code contact.getUserId()} null).
 */
public final class AddContactResult {
  public final Contact contact;

  public AddContactResult(Contact contact) {
    this.contact = contact;
  }
}
