package com.facebook.http.listener;

import com.facebook.common.util.TriState;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Holds a mutable intermediate state of a request, shared in various stages of the
 * request lifecycle.
 */
public final class RequestState {
  public final ByteCounter counter;
  /**
   * Stays UNSET until setStatus is called. Null values are rejected.
   */
  private TriState status = TriState.UNSET;
  private String label;

  public RequestState() {
    this.counter = new ByteCounter();
  }

  public final TriState getStatus() {
    return this.status;
  }

  public final void setStatus(TriState status) {
    this.status = Preconditions.checkNotNull(status);
  }

  /**
   * Rejects null, so getLabel returns null only before the first call.
   */
  public final void setLabel(String label) {
    this.label = Preconditions.checkNotNull(label);
  }

  @Nullable
  public final String getLabel() {
    return this.label;
  }
}
