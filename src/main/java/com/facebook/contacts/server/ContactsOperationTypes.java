/*
 * Names the contact operations ContactsServiceHandler dispatches on, and the bundle keys under
 * which each one's Parcelable parameters travel; a caller puts the params under the matching key
 * before starting the operation.
 */
package com.facebook.contacts.server;

import com.facebook.fbservice.service.OperationType;

/**
 * The operations on the viewer's contacts, run on {@link ContactsQueue}; each reads its
 * parameters from the bundle under the key named beside it.
 */
public final class ContactsOperationTypes {
  /** Adds a contact by phone ({@link AddContactParams}), giving an {@link AddContactResult}. */
  public static final OperationType ADD_CONTACT = new OperationType("add_contact");
  public static final String ADD_CONTACT_PARAMS = "addContactParams";

  /** Deletes a contact ({@link DeleteContactParams}). */
  public static final OperationType DELETE_CONTACT = new OperationType("delete_contact");
  public static final String DELETE_CONTACT_PARAMS = "deleteContactParams";

  /**
   * Tells the server whether a contact uses the app ({@link UpdateContactIsMessengerUserParams}).
   */
  public static final OperationType UPDATE_CONTACT_IS_MESSENGER_USER =
      new OperationType("update_contact_is_messenger_user");
  /**
   * Key for UPDATE_CONTACT_IS_MESSENGER_USER; FETCH_CHAT_CONTEXTS below has no key, and its method
   * runs with null params.
   */
  public static final String UPDATE_IS_MESSENGER_USER_PARAMS = "updateIsMessengerUserParams";

  /** Fetches the contacts' chat contexts into the chat context cache. */
  public static final OperationType FETCH_CHAT_CONTEXTS = new OperationType("fetch_chat_contexts");

  /**
   * Holds constants only and is never instantiated.
   */
  private ContactsOperationTypes() {
  }
}
