/*
 * Builds the confirm request from a Params pair and checks only the response status, so the method
 * yields null. Params travels inside the operation's Bundle as a Parcelable.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Confirms a phone number with the code the server texted to it, with a POST to
 * me/confirmed_phones; the server refuses a wrong code.
 */
public final class ConfirmPhoneMethod implements ApiMethod<ConfirmPhoneMethod.Params, Void> {
  /**
   * Returns a new instance each call; the method keeps no state, so instances are interchangeable.
   */
  public static ConfirmPhoneMethod getInstance() {
    return new ConfirmPhoneMethod();
  }

  @Override
  public ApiRequest getRequest(Params params) {
    return new ApiRequest("confirmPhone", "POST", "me/confirmed_phones",
        ImmutableList.of(new BasicNameValuePair("phone", params.phoneNumber),
            new BasicNameValuePair("code", params.code)),
        ApiResponseType.JSONPARSER);
  }

  @Override
  public Void getResponse(Params params, ApiResponse response) {
    // Nothing in the body is read; the outcome rests on checkStatus alone.
    response.checkStatus();
    return null;
  }

  /** The number and the code typed or read from the text message. */
  public static final class Params implements Parcelable {
    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
      @Override
      public Params createFromParcel(Parcel source) {
        // Java evaluates arguments left to right, so the first string read becomes phoneNumber and
        // the second becomes code, matching writeToParcel; reordering either side swaps the two.
        return new Params(source.readString(), source.readString());
      }

      @Override
      public Params[] newArray(int size) {
        return new Params[size];
      }
    };

    public final String phoneNumber;
    public final String code;

    public Params(String phoneNumber, String code) {
      this.phoneNumber = phoneNumber;
      this.code = code;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(phoneNumber);
      dest.writeString(code);
    }
  }
}
