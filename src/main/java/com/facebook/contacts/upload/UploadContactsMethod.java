/*
 * Builds the contacts-upload request and reads its reply for the API layer: getRequest turns the
 * whole batch into one JSON form field, and getResponse, after the status check, maps each element
 * of the reply's data array to a Contact, keeping the server's order.
 */
package com.facebook.contacts.upload;

import com.facebook.contacts.graphql.Contact;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a batch of the address book's contacts (names and phone numbers, as JSON in
 * {@code contacts}) with a POST to me/contactsupload; the server answers the viewer's contacts
 * they became, as {@code {"data": [...]}}.
 */
final class UploadContactsMethod
    implements ApiMethod<ImmutableList<Contact>, ImmutableList<Contact>> {
  private final ObjectMapper objectMapper;

  UploadContactsMethod(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  @Override
  public ApiRequest getRequest(ImmutableList<Contact> batch) {
    try {
      // The whole batch goes as one parameter. JSONPARSER makes the response hand back a parser,
      // which getResponse reads from.
      return new ApiRequest("uploadContacts", "POST", "me/contactsupload", ImmutableList.of(
          new BasicNameValuePair("contacts", objectMapper.writeValueAsString(batch))),
          ApiResponseType.JSONPARSER);
    } catch (IOException e) {
      // Jackson's checked IOException is rethrown unchecked.
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public ImmutableList<Contact> getResponse(ImmutableList<Contact> batch, ApiResponse response)
      throws Exception {
    response.checkStatus();
    JsonParser parser = response.getJsonParser();
    ImmutableList.Builder<Contact> contacts = ImmutableList.builder();
    // path gives a missing node when data is absent, and it iterates as nothing, so such a reply
    // yields an empty list. A reply of {"data":[a,b]} yields two contacts, a then b.
    for (JsonNode contact : parser.<JsonNode>readValueAsTree().path("data")) {
      contacts.add(parser.getCodec().treeToValue(contact, Contact.class));
    }
    return contacts.build();
  }
}
