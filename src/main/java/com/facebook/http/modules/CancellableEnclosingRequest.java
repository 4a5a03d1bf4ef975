/*
 * Wraps an entity-enclosing request in the library's EntityEnclosingRequestWrapper. Registrations
 * of the connection request and the release trigger are handed to a separate abortable request, so
 * those connection handles end up on that request rather than on the wrapper.
 */
package com.facebook.http.modules;

import com.google.common.base.Preconditions;

import java.io.IOException;

import org.apache.http.ProtocolException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;

/**
 * An HttpEntityEnclosingRequest which is abortable
 */
public final class CancellableEnclosingRequest
    extends EntityEnclosingRequestWrapper
    implements AbortableHttpRequest {

  private final AbortableHttpRequest abortableRequest;

  public CancellableEnclosingRequest(
      AbortableHttpRequest abortableRequest,
      HttpEntityEnclosingRequest wrappedRequest) throws ProtocolException {
    super(wrappedRequest);
    // The superclass constructor may throw ProtocolException before this line runs. A null
    // abortable request fails here with NullPointerException.
    this.abortableRequest = Preconditions.checkNotNull(abortableRequest);
  }

  @Override
  public void setConnectionRequest(ClientConnectionRequest connectionRequest) throws IOException {
    abortableRequest.setConnectionRequest(connectionRequest);
  }

  @Override
  public void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) throws IOException {
    abortableRequest.setReleaseTrigger(releaseTrigger);
  }

}
