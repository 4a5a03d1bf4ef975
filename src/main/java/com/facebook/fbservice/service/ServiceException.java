/*
 * Only the message crosses a parcel: writeToParcel writes getMessage and CREATOR rebuilds from
 * that string alone, so the cause and stack trace stay behind. forException keeps an existing
 * ServiceException as it is, so the registry never nests one inside another.
 */
package com.facebook.fbservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why an operation failed: the exception its handler threw, as the callers of the operation see
 * it. It parcels as its message.
 */
public class ServiceException extends Exception implements Parcelable {
  public static final Parcelable.Creator<ServiceException> CREATOR =
      new Parcelable.Creator<ServiceException>() {
        @Override
        public ServiceException createFromParcel(Parcel parcel) {
          return new ServiceException(parcel.readString());
        }

        @Override
        public ServiceException[] newArray(int size) {
          return new ServiceException[size];
        }
      };

  public ServiceException(String message) {
    super(message);
  }

  public ServiceException(Throwable cause) {
    // Takes the cause's message, which may be null: a NullPointerException without a message gives
    // a ServiceException with a null message, and a null message is what is parceled.
    super(cause.getMessage(), cause);
  }

  /** The handler's exception itself when it was a ServiceException, else one wrapping it. */
  public static ServiceException forException(Throwable throwable) {
    // Example: a ServiceException thrown by a handler is returned as the same object, while an
    // IOException comes back wrapped as the cause of a new one.
    return throwable instanceof ServiceException
        ? (ServiceException) throwable
        : new ServiceException(throwable);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getMessage());
  }
}
