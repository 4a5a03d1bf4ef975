package com.facebook.http.perflogger;

import com.facebook.perf.PerfEventRecord;
import com.facebook.perf.PerfLoggerFactory;
import com.facebook.perf.PerfSessionLogger;
import com.google.common.collect.Maps;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The base class for events that can occur within a request's performance
 * trace. Each event in a performance trace begins by calling {@link #start()},
 * followed by {@link #finish(IOException)} or {@link #finishSuccess()} to
 * emit its outcome.
 *
 */
public class PerfEvent {
  private final PerfSessionLogger logger;
  private final PerfLoggerFactory reporter;
  private final String name;

  private PerfEventRecord pendingEvent;
  /**
   * True before start and after each emit. A stage must not be idle when the listener finishes it.
   */
  private boolean idle = true;

  public PerfEvent(PerfSessionLogger logger, String name) {
    this.logger = logger;
    // The factory is read once from the session logger and used for both the start mark and the
    // stop mark.
    this.reporter = logger.getLoggerFactory();
    this.name = Preconditions.checkNotNull(name);
  }

  private void recordError(IOException ex) {
    HashMap<String, String> fields = Maps.newHashMap();
    // Throwable's toString gives the class name plus the message, if any.
    fields.put("exception_name", ex.toString());
    emit(fields);
  }

  private PerfEventRecord buildEvent() {
    PerfEventRecord event = logger.createEvent(name);
    Map<String, String> fields = event.getFields();

    // Start fields and error fields are both filled before the start mark.
    addStartFields(fields);
    addErrorFields(fields);
    return event.withExtras(fields);
  }

  /**
   * Override to provide additional fields to emit with the start event
   */
  protected void addStartFields(Map<String, String> fields) {
  }

  /**
   * Override to provide additional fields to emit with the start event
   */
  protected void addErrorFields(Map<String, String> fields) {
  }

  /**
   * Override to provide additional fields to emit when the event finishes
   */
  protected void addEmitFields(Map<String, String> fields) {
  }

  private void emit(@Nullable Map<String, String> fields) {
    // Emit fields are added first, so fields passed in, such as the exception, win on a key clash.
    PerfEventRecord nextEvent = new PerfEventRecord(pendingEvent);
    addEmitFields(nextEvent.getFields());
    if (fields != null) {
      nextEvent.getFields().putAll(fields);
    }

    this.pendingEvent = nextEvent;
    reporter.stopEvent(pendingEvent);
    idle = true;
  }

  public final void start() {
    pendingEvent = buildEvent();
    reporter.startEvent(pendingEvent.getName());
    idle = false;
  }

  /**
   * Calling with a non-null exception emits the event with the exception
   * recorded; otherwise the event finishes successfully.
   */
  public final void finish(@Nullable IOException ex) {
    if (ex != null) {
      recordError(ex);
    } else {
      finishSuccess();
    }
  }

  /**
   * Follows {@link #start()}. This emits the pending event with the fields
   * from {@link #addEmitFields(Map)}.
   */
  public final void finishSuccess() {
    emit(null);
  }

  public final boolean isIdle() {
    return idle;
  }
}
