/*
 * Builds the code request from a single-number Params and yields null, leaving success to the
 * response status. Params travels in the operation's Bundle as a Parcelable.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server to text a confirmation code to a phone number (international form, such as
 * "+15551234567"), with a POST to me/phone_confirmation_codes.
 */
public final class RequestCodeMethod implements ApiMethod<RequestCodeMethod.Params, Void> {
  /**
   * The injectable is ignored; each call makes a new, stateless method.
   */
  public static RequestCodeMethod getInstance(Injectable injectable) {
    return new RequestCodeMethod();
  }

  @Override
  public ApiRequest getRequest(Params params) {
    return new ApiRequest("requestConfirmationCode", "POST", "me/phone_confirmation_codes",
        ImmutableList.of(new BasicNameValuePair("phone", params.phoneNumber)),
        ApiResponseType.JSONPARSER);
  }

  @Override
  public Void getResponse(Params params, ApiResponse response) {
    // The body is never read; only checkStatus decides the outcome.
    response.checkStatus();
    return null;
  }

  /** The number to text the code to. */
  public static final class Params implements Parcelable {
    public static final Parcelable.Creator<Params> CREATOR = new RequestCodeParamsCreator();

    public final String phoneNumber;

    public Params(String phoneNumber) {
      this.phoneNumber = phoneNumber;
    }

    /**
     * The byte only tells this parcel constructor apart from the public one. It reads back the
     * single string that writeToParcel writes.
     */
    Params(Parcel parcel, byte unused) {
      this.phoneNumber = parcel.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(phoneNumber);
    }
  }
}
