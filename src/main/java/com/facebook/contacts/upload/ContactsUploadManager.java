/*
 * Uploads the phone's address book in steps: two gates (the user's upload setting, then the
 * server's kill switch, fetched on every call), then reading the address book, then one upload
 * request per batch. readAddressBook groups phone rows by contact id into name-and-numbers
 * contacts; uploadContacts joins the contacts each batch returns into one list, which
 * ContactsServiceHandler stores.
 */
package com.facebook.contacts.upload;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactGraphQLModels.ContactModel.NameEntriesModel;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.contacts.upload.killswitch.GlobalKillSwitchGetMethod;
import com.facebook.contacts.upload.killswitch.KillSwitchState;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.user.model.Name;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * Uploads the phone's address book: its contacts and their phone numbers, read through
 * {@code ContactsContract}, go to the server in batches of the size the internal settings give,
 * unless the server's global switch of the upload is off.
 */
public class ContactsUploadManager {
  private final ContentResolver contentResolver;
  private final ApiMethodRunner apiMethodRunner;
  private final ObjectMapper objectMapper;
  private final FbSharedPreferences prefs;

  public ContactsUploadManager(ContentResolver contentResolver, ApiMethodRunner apiMethodRunner,
      ObjectMapper objectMapper, FbSharedPreferences prefs) {
    this.contentResolver = contentResolver;
    this.apiMethodRunner = apiMethodRunner;
    this.objectMapper = objectMapper;
    this.prefs = prefs;
  }

  /**
   * Uploads the address book and gives the contacts the server made of it; nothing while the user
   * has the upload turned off.
   */
  public ImmutableList<Contact> uploadContacts() throws Exception {
    if (!prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, false)) {
      return ImmutableList.of();
    }
    // The runner's result is cast, so the kill switch method must answer a KillSwitchState; an off
    // switch gives an empty list without reading the address book.
    KillSwitchState killSwitch =
        (KillSwitchState) apiMethodRunner.run(GlobalKillSwitchGetMethod.getInstance(), null);
    if (!killSwitch.enabled) {
      return ImmutableList.of();
    }
    List<Contact> addressBook = readAddressBook();
    // A missing setting reads as "-1"; text that is not an integer makes parseInt throw before any
    // request is sent.
    int batchSize = Integer.parseInt(prefs.getString(ContactsUploadPrefKeys.BATCH_SIZE, "-1"));
    ImmutableList.Builder<Contact> uploaded = ImmutableList.builder();
    // Example: 250 contacts and batch size 100 give batches of 100, 100 and 50; a non-positive
    // size sends them all in one. The max with 1 keeps the size positive for an empty book, which
    // then yields no batches and no request.
    for (List<Contact> batch : Lists.partition(
        addressBook, batchSize > 0 ? batchSize : Math.max(1, addressBook.size()))) {
      uploaded.addAll(apiMethodRunner.run(
          new UploadContactsMethod(objectMapper), ImmutableList.copyOf(batch)));
    }
    return uploaded.build();
  }

  /** Each contact of the address book with a phone number: its name and its numbers. */
  private List<Contact> readAddressBook() {
    // Rows arrive sorted by contact id; the linked map keeps first-seen order, a later row's name
    // overwrites an earlier one, and every row's number is appended under its id.
    Map<String, String> names = Maps.newLinkedHashMap();
    ListMultimap<String, ContactPhone> phones = ArrayListMultimap.create();
    Cursor cursor = contentResolver.query(Phone.CONTENT_URI,
        new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null,
        Phone.CONTACT_ID);
    // A null cursor yields an empty address book.
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          String id = cursor.getString(cursor.getColumnIndexOrThrow(Phone.CONTACT_ID));
          names.put(id, cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)));
          phones.put(id,
              new ContactPhone(cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER)), null));
        }
      } finally {
        cursor.close();
      }
    }
    List<Contact> contacts = Lists.newArrayList();
    for (Map.Entry<String, String> name : names.entrySet()) {
      contacts.add(new Contact(null, null, new Name(null, null, name.getValue()),
          ImmutableList.copyOf(phones.get(name.getKey())), null, null,
          ImmutableList.<NameEntriesModel>of()));
    }
    return contacts;
  }
}
