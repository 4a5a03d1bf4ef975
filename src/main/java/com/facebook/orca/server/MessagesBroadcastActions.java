/*
 * Gathers the action strings and extra names of the local broadcasts sent after thread changes;
 * the class holds constants only and cannot be instantiated.
 */
package com.facebook.orca.server;

/**
 * The local broadcasts that {@link MessagesServiceHandler} sends when it has changed the threads
 * the app holds, so that screens showing them load again.
 */
public final class MessagesBroadcastActions {
  /** Threads came or went; {@link #EXTRA_ACTION_ID} gives the server's count of changes. */
  public static final String THREADS_UPDATED = "com.facebook.orca.ACTION_THREADS_UPDATED";
  /** The thread {@link #EXTRA_THREAD_ID} changed. */
  public static final String THREAD_UPDATED = "com.facebook.orca.ACTION_THREAD_UPDATED";
  /** The thread list is to be loaded again, whatever was loaded. */
  public static final String RELOAD_THREAD_LIST = "com.facebook.orca.ACTION_RELOAD_THREAD_LIST";

  /**
   * Receivers read the extras under these names, so a sender and a receiver must use the same
   * constants.
   */
  public static final String EXTRA_ACTION_ID = "action_id";
  public static final String EXTRA_THREAD_ID = "thread_id";

  private MessagesBroadcastActions() {
  }
}
