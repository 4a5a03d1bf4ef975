package com.facebook.config.background;

import com.facebook.auth.component.AuthComponent;
import com.facebook.http.protocol.BatchComponent;

/**
 * A component that fetches its data from the server as one part of a batch, again once its
 * interval has passed.
 */
public abstract class BasePollingComponent implements AuthComponent, ConfigComponent {
  /** The batch part that fetches the data. */
  public abstract BatchComponent newOperation();

  /** How long fetched data stays fresh. */
  public abstract long getFetchIntervalMs();
}
