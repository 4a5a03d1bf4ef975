/*
 * Fans each event out to the handler set, fetched from the provider per event; new messages go out
 * in two full passes, so every handler has marked the flags before any of them acts.
 */
package com.facebook.orca.notify;

import java.util.Set;

import javax.inject.Provider;

/**
 * The receiving end of message events (from push or the app's own connection): hands each to
 * every bound NotificationHandlerBase. New messages must arrive off the UI thread, because the
 * in-app banner waits on it.
 */
public class NotificationDispatcher {
  private final Provider<Set<NotificationHandlerBase>> handlers;

  public NotificationDispatcher(Provider<Set<NotificationHandlerBase>> handlers) {
    this.handlers = handlers;
  }

  public void newMessage(NewMessageNotification notification) {
    // One set is fetched and used for both passes, so the same handlers take part in both the
    // marking step and the acting step.
    Set<NotificationHandlerBase> all = handlers.get();
    for (NotificationHandlerBase handler : all) {
      handler.onNewMessage(notification);
    }
    for (NotificationHandlerBase handler : all) {
      handler.handleNewMessage(notification);
    }
  }

  public void threadRead(ReadThreadNotification notification) {
    for (NotificationHandlerBase handler : handlers.get()) {
      handler.onThreadRead(notification);
    }
  }

  public void dismissAll() {
    for (NotificationHandlerBase handler : handlers.get()) {
      handler.dismissAll();
    }
  }
}
