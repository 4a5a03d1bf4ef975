/*
 * Supplies a ServiceHandler, written as a lambda, that throws IllegalArgumentException on every
 * call and names params.getType() in the message.
 */
package com.facebook.location;

import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.inject.AbstractProvider;

/**
 * The handler of the location queue. No operation type is registered on that queue, so whatever
 * reaches it is refused.
 */
public final class LocationServiceHandlerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return (ServiceHandler) params -> {
      throw new IllegalArgumentException("Unrecognized operation type: " + params.getType());
    };
  }
}
