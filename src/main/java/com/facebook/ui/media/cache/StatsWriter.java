/*
 * Wraps a data writer so its output goes through a MeasuringOutputStream, then adds the time, byte
 * count and one insert to the owner's counters.
 */
package com.facebook.ui.media.cache;

import java.io.IOException;
import java.io.OutputStream;

final class StatsWriter implements DataWriter {
  final DataWriter writer;
  final StatsFileCache owner;

  StatsWriter(StatsFileCache owner, DataWriter delegate) {
    this.owner = owner;
    this.writer = delegate;
  }

  @Override
  public final void writeTo(OutputStream out) throws IOException {
    MeasuringOutputStream measuredOut = new MeasuringOutputStream(out);
    writer.writeTo(measuredOut);
    // Reached only when writeTo returns normally, so a failed write records nothing.
    owner.analytics.increment(owner.timeKey, measuredOut.getWriteMillis());
    owner.analytics.increment(owner.sizeKey, measuredOut.getByteCount());
    owner.analytics.increment(owner.countKey, 1L);
  }
}
