package com.facebook.base.broadcast;

/**
 * Register action - receiver pairs created by a {@link ReceiverRegistrar}.
 */
public interface ReceiverRegistration {

  /**
   * Should only be called once; a second call logs an error.
   */
  void register();

  /**
   * Does nothing if not yet registered, or already unregistered.
   */
  void unregister();
}
