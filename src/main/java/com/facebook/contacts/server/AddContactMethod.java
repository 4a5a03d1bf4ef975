/*
 * API method describing the add-contact call: getRequest builds the POST with the phone number as
 * its only form field, and getResponse reads the JSON body as a Contact. The API runner calls them
 * in that order, and ContactsServiceHandler then stores the result.
 */
package com.facebook.contacts.server;

import com.facebook.contacts.graphql.Contact;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Adds the person with a phone number to the viewer's contacts with a POST to me/contacts; the
 * answer is the added contact.
 */
public final class AddContactMethod implements ApiMethod<AddContactParams, Contact> {
  @Override
  public ApiRequest getRequest(AddContactParams params) {
    return new ApiRequest("addContact", "POST", "me/contacts",
        ImmutableList.of(new BasicNameValuePair("phone", params.phoneNumber)),
        ApiResponseType.JSONPARSER);
  }

  @Override
  public Contact getResponse(AddContactParams params, ApiResponse response) throws Exception {
    // The status is checked before the body is parsed.
    response.checkStatus();
    return response.getJsonParser().readValueAs(Contact.class);
  }
}
