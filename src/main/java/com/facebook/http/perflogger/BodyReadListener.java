/*
 * Bridges the body stream's outcome to the entity's request tracker: reaching the end or closing
 * reports success, and a read failure reports a body-read failure.
 */
package com.facebook.http.perflogger;

import java.io.IOException;

final class BodyReadListener implements ResponseBodyListener {
  final TrackingHttpEntity entity;

  public BodyReadListener(TrackingHttpEntity entity) {
    this.entity = entity;
  }

  @Override
  public final void onComplete() {
    byte[] bodyBytes =
        (entity.bodyCopy == null) ? TrackingHttpEntity.EMPTY : entity.bodyCopy.toByteArray();

    entity.tracker.reportSuccess();
  }

  @Override
  public final void onError(IOException exception) {
    entity.tracker.reportBodyReadFailure(exception);
  }
}
