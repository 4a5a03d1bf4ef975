/*
 * Wraps one thread's page of messages with a flag and parcels them in order: the thread id, the
 * messages as a typed list, then the flag as an int.
 */
package com.facebook.messaging.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.Message;
import com.google.common.collect.ImmutableList;

/**
 * A page of a thread's messages, newest first, and whether it reaches the thread's first message.
 */
public final class MessagesCollection implements Parcelable {
  private final String threadId;
  private final ImmutableList<Message> messages;
  private final boolean includesFirstMessage;

  public MessagesCollection(String threadId, ImmutableList<Message> messages,
      boolean includesFirstMessage) {
    this.threadId = threadId;
    this.messages = messages;
    this.includesFirstMessage = includesFirstMessage;
  }

  public String getThreadId() {
    return threadId;
  }

  public ImmutableList<Message> getMessages() {
    return messages;
  }

  public boolean includesFirstMessage() {
    return includesFirstMessage;
  }

  /**
   * True for a page with no messages, whatever includesFirstMessage says.
   */
  public boolean isEmpty() {
    return messages.isEmpty();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(threadId);
    // Each Message is written with its own writeToParcel and read back through Message.CREATOR.
    dest.writeTypedList(messages);
    // True is written as 1 and false as 0; any non-zero value reads back as true.
    dest.writeInt(includesFirstMessage ? 1 : 0);
  }

  public static final Parcelable.Creator<MessagesCollection> CREATOR =
      new Parcelable.Creator<MessagesCollection>() {
        @Override
        public MessagesCollection createFromParcel(Parcel source) {
          // The list read back is copied into an ImmutableList, so the field stays immutable after
          // unparcelling.
          return new MessagesCollection(source.readString(),
              ImmutableList.copyOf(source.createTypedArrayList(Message.CREATOR)),
              source.readInt() != 0);
        }

        @Override
        public MessagesCollection[] newArray(int size) {
          return new MessagesCollection[size];
        }
      };
}
