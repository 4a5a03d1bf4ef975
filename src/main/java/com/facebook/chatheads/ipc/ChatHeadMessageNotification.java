/*
 * Immutable carrier of a message and two flags that can cross processes as a Parcelable. Instances
 * come from the package's builder or from a parcel, so writeToParcel and CREATOR must handle the
 * fields in the same order.
 */
package com.facebook.chatheads.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.Message;

/**
 * A new message for chat heads: whether its chat head should be added, and whether the message
 * changes what the chat head shows.
 */
public final class ChatHeadMessageNotification implements Parcelable {
  private final Message message;
  private final boolean shouldAdd;
  private final boolean wasAltered;

  ChatHeadMessageNotification(Message message, boolean shouldAdd, boolean wasAltered) {
    this.message = message;
    this.shouldAdd = shouldAdd;
    this.wasAltered = wasAltered;
  }

  public Message getMessage() {
    return message;
  }

  public boolean shouldAdd() {
    return shouldAdd;
  }

  public boolean wasAltered() {
    return wasAltered;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The fields are written as message, shouldAdd, wasAltered, which is the order
    // createFromParcel reads them; reordering one side mixes up the values. Booleans go out as the
    // ints 1 or 0.
    dest.writeParcelable(message, flags);
    dest.writeInt(shouldAdd ? 1 : 0);
    dest.writeInt(wasAltered ? 1 : 0);
  }

  public static final Parcelable.Creator<ChatHeadMessageNotification> CREATOR =
      new Parcelable.Creator<ChatHeadMessageNotification>() {
        @Override
        public ChatHeadMessageNotification createFromParcel(Parcel source) {
          // Java evaluates arguments left to right, so the first readInt fills shouldAdd and the
          // second fills wasAltered; any nonzero int reads as true.
          return new ChatHeadMessageNotification(
              (Message) source.readParcelable(Message.class.getClassLoader()),
              source.readInt() != 0, source.readInt() != 0);
        }

        @Override
        public ChatHeadMessageNotification[] newArray(int size) {
          return new ChatHeadMessageNotification[size];
        }
      };
}
