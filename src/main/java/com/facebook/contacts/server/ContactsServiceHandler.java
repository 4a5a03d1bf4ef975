/*
 * Executes every operation on the contacts queue: handleOperation picks a branch by operation
 * type, pulls the Parcelable params out of the bundle, runs the matching API method, and then
 * brings local state in line. Additions and uploads go through store, which writes the serialized
 * contact to the contacts content provider and to the contact cache; deletes clear both; chat
 * contexts replace the chat context cache. Each branch changes local state only after the server
 * call returns, so an exception from the runner leaves the store and caches as they were.
 */
package com.facebook.contacts.server;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.cache.ContactCache;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.database.ContactsTable;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.upload.ContactsUploadManager;
import com.facebook.contacts.upload.ContactsUploadOperations;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

/**
 * The handler of {@link ContactsQueue}: each operation goes to the server through the API runner,
 * and what the server answers is kept in the contacts store and caches.
 */
public class ContactsServiceHandler implements ServiceHandler {
  private final ApiMethodRunner apiMethodRunner;
  private final ContentResolver contentResolver;
  private final ContactsProvider contactsProvider;
  private final ContactSerializer contactSerializer;
  private final ContactCache contactCache;
  private final ChatContextCache chatContextCache;
  private final ContactsUploadManager contactsUploadManager;

  public ContactsServiceHandler(ApiMethodRunner apiMethodRunner, ContentResolver contentResolver,
      ContactsProvider contactsProvider, ContactSerializer contactSerializer,
      ContactCache contactCache, ChatContextCache chatContextCache,
      ContactsUploadManager contactsUploadManager) {
    this.apiMethodRunner = apiMethodRunner;
    this.contentResolver = contentResolver;
    this.contactsProvider = contactsProvider;
    this.contactSerializer = contactSerializer;
    this.contactCache = contactCache;
    this.chatContextCache = chatContextCache;
    this.contactsUploadManager = contactsUploadManager;
  }

  @Override
  public OperationResult handleOperation(OperationParams params) throws Exception {
    OperationType type = params.getType();
    Bundle bundle = params.getBundle();
    // Branches test the type in turn; a type matching none of them reaches the throw at the end.
    if (type.equals(ContactsOperationTypes.ADD_CONTACT)) {
      AddContactParams addContactParams =
          bundle.getParcelable(ContactsOperationTypes.ADD_CONTACT_PARAMS);
      Contact contact = apiMethodRunner.run(new AddContactMethod(), addContactParams);
      store(contact);
      return OperationResult.success(new AddContactResult(contact));
    }
    if (type.equals(ContactsOperationTypes.DELETE_CONTACT)) {
      DeleteContactParams deleteContactParams =
          bundle.getParcelable(ContactsOperationTypes.DELETE_CONTACT_PARAMS);
      apiMethodRunner.run(new DeleteContactMethod(), deleteContactParams);
      // Removes the stored row whose CONTACT_ID equals the id, passed as a bound argument rather
      // than spliced into the selection.
      contentResolver.delete(contactsProvider.contactsTable.contentUri,
          ContactsTable.Columns.CONTACT_ID + " = ?", new String[] {deleteContactParams.contactId});
      // The contact key is always cleared; the FACEBOOK key is cleared only when the params carry
      // a profile id, since a null id has no key.
      contactCache.remove(
          new UserKey(UserSourceType.FACEBOOK_CONTACT, deleteContactParams.contactId));
      if (deleteContactParams.profileId != null) {
        contactCache.remove(new UserKey(UserSourceType.FACEBOOK, deleteContactParams.profileId));
      }
      return OperationResult.success();
    }
    if (type.equals(ContactsOperationTypes.UPDATE_CONTACT_IS_MESSENGER_USER)) {
      apiMethodRunner.run(new UpdateContactIsMessengerUserMethod(),
          bundle.<UpdateContactIsMessengerUserParams>getParcelable(
              ContactsOperationTypes.UPDATE_IS_MESSENGER_USER_PARAMS));
      return OperationResult.success();
    }
    if (type.equals(ContactsOperationTypes.FETCH_CHAT_CONTEXTS)) {
      // The whole fetched map replaces the cache's contexts; the fetch takes no params, so null is
      // passed.
      chatContextCache.setContexts(apiMethodRunner.run(new FetchChatContextsMethod(), null));
      return OperationResult.success();
    }
    if (type.equals(ContactsUploadOperations.UPLOAD_CONTACTS)) {
      // The manager may return an empty list when the upload is off or switched off; then nothing
      // is stored and the result holds the empty list.
      ImmutableList<Contact> contacts = contactsUploadManager.uploadContacts();
      for (Contact contact : contacts) {
        store(contact);
      }
      return OperationResult.success(contacts);
    }
    throw new IllegalArgumentException("Unknown operation " + type);
  }

  private void store(Contact contact) {
    // Only the DATA column is set, holding the serialized contact; the cache then gets the same
    // contact, so memory and the store hold the same data.
    ContentValues values = new ContentValues();
    values.put(ContactsTable.Columns.DATA.getName(), contactSerializer.serialize(contact));
    contentResolver.insert(contactsProvider.contactsTable.contentUri, values);
    contactCache.put(contact);
  }
}
