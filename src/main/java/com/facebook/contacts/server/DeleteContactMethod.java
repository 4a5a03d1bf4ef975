/*
 * API method for deleting one contact: the id goes in the path, no form fields are sent, and the
 * body is read as a string and ignored.
 */
package com.facebook.contacts.server;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

/**
 * Deletes a contact of the viewer's with a DELETE of me/contacts/&lt;contact id&gt;.
 */
public final class DeleteContactMethod implements ApiMethod<DeleteContactParams, Void> {
  @Override
  public ApiRequest getRequest(DeleteContactParams params) {
    return new ApiRequest("deleteContact", "DELETE", "me/contacts/" + params.contactId,
        ImmutableList.of(), ApiResponseType.STRING);
  }

  @Override
  public Void getResponse(DeleteContactParams params, ApiResponse response) {
    // Success carries no value, so null is returned once the status check passes.
    response.checkStatus();
    return null;
  }
}
