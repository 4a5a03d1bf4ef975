/*
 * A text view drawn as a chat head: setMessage shows up to two uppercase initials of the sender,
 * setIsUnseenOnServer switches bold text and tells the state callback, and setDragging tells the
 * drag callback. Both setters act only on a real change, so repeating a value is silent; callbacks
 * may stay null.
 */
package com.facebook.orca.chatheads.view.chathead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.Drawables;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadViewSpec;

/**
 * The head of one thread: a round tile with the initials of the latest message's sender, bold
 * while the thread has messages the user hasn't seen. It keeps that message, and tells its
 * callbacks of drags and state changes.
 */
public class ChatHead extends TextView {
  private final ThreadViewSpec threadViewSpec;
  private ChatHeadDragCallback dragCallback;
  private ChatHeadStateCallback stateCallback;
  private Message message;
  private boolean unseenOnServer;
  private boolean dragging;

  public ChatHead(Context context, ThreadViewSpec threadViewSpec) {
    super(context);
    this.threadViewSpec = threadViewSpec;
    setBackgroundResource(Drawables.orca_default_user_tile);
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setTextSize(20);
  }

  public ThreadViewSpec getThreadViewSpec() {
    return threadViewSpec;
  }

  /** The spec the head was made for, which the registry files it under. */
  public ThreadViewSpec getPendingThreadViewSpec() {
    return threadViewSpec;
  }

  public Message getMessage() {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
    // The message must be non-null; a missing sender gives a null name, which initialsOf turns
    // into "?".
    String name = message.getSender() == null ? null : message.getSender().getName();
    setText(initialsOf(name));
  }

  /**
   * Takes the first letter of at most the first two words, uppercased: "ada  byron king" gives
   * "AB", and null or blank gives "?".
   */
  private static String initialsOf(String name) {
    StringBuilder initials = new StringBuilder();
    // Trimming first keeps split from yielding a leading empty word.
    for (String word : (name == null ? "" : name.trim()).split("\\s+")) {
      if (!word.isEmpty() && initials.length() < 2) {
        // Code points keep a letter outside the Basic Multilingual Plane whole.
        initials.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
      }
    }
    return initials.length() == 0 ? "?" : initials.toString();
  }

  public void setIsUnseenOnServer(boolean unseenOnServer) {
    if (this.unseenOnServer == unseenOnServer) {
      return;
    }
    this.unseenOnServer = unseenOnServer;
    setTypeface(unseenOnServer ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    if (stateCallback != null) {
      stateCallback.onStateChanged();
    }
  }

  public void setDragging(boolean dragging) {
    if (this.dragging == dragging) {
      return;
    }
    // The flag is kept even with no callback set, so a callback set later gets no event for this
    // change.
    this.dragging = dragging;
    if (dragCallback == null) {
      return;
    }
    if (dragging) {
      dragCallback.onDragStart();
    } else {
      dragCallback.onDragEnd();
    }
  }

  public void setDragCallback(ChatHeadDragCallback dragCallback) {
    this.dragCallback = dragCallback;
  }

  public void setStateCallback(ChatHeadStateCallback stateCallback) {
    this.stateCallback = stateCallback;
  }
}
