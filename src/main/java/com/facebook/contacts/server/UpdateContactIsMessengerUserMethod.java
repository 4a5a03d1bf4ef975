/*
 * API method that posts one form field, is_messenger_user, to the contact's path and ignores the
 * body once the status check passes. ContactsServiceHandler runs it and changes no local state
 * afterwards.
 */
package com.facebook.contacts.server;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the server whether a contact uses the app, with a POST of {@code is_messenger_user} to
 * me/contacts/&lt;contact id&gt;.
 */
public final class UpdateContactIsMessengerUserMethod
    implements ApiMethod<UpdateContactIsMessengerUserParams, Void> {
  @Override
  public ApiRequest getRequest(UpdateContactIsMessengerUserParams params) {
    // String.valueOf sends the boolean as "true" or "false".
    return new ApiRequest("updateContactIsMessengerUser", "POST", "me/contacts/" + params.contactId,
        ImmutableList.of(new BasicNameValuePair(
            "is_messenger_user", String.valueOf(params.isMessengerUser))),
        ApiResponseType.STRING);
  }

  @Override
  public Void getResponse(UpdateContactIsMessengerUserParams params, ApiResponse response) {
    // Nothing is parsed from the string response.
    response.checkStatus();
    return null;
  }
}
