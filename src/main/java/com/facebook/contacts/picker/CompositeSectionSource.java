/*
 * Merges the rows of its sections into one list for a query and caches the last query's rows for
 * five seconds. Typed queries are debounced, so only a query left unchanged for 100 ms is looked
 * up, and its rows are delivered on the UI executor.
 */
package com.facebook.contacts.picker;

import com.facebook.common.time.Clock;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The rows of several sections in their order. The rows of a query are kept for a while, so that
 * asking again for what is on screen does not read the stores again.
 */
public class CompositeSectionSource implements SectionSource {
  /** How long typing must pause before a query is looked up. */
  static final long FILTER_DELAY_MS = 100;
  /** How long the rows of a query are given again without a new lookup. */
  static final long ROWS_MAX_AGE_MS = 5000;

  /** Hears the rows of a query, on the UI thread. */
  public interface Callback {
    void onRows(String query, ImmutableList<ContactPickerRow> rows);
  }

  private final ImmutableList<ContactPickerSection> sections;
  private final Clock clock;
  private final ScheduledExecutorService uiExecutor;
  /**
   * lastQuery, lastRows and lastRowsTimeMs form a one-entry cache, and they are touched only
   * inside the synchronized getRows.
   */
  private String lastQuery;
  private ImmutableList<ContactPickerRow> lastRows;
  private long lastRowsTimeMs;
  /**
   * The filter waiting to run; each call to filter replaces it.
   */
  private ScheduledFuture<?> pendingFilter;

  public CompositeSectionSource(ImmutableList<ContactPickerSection> sections, Clock clock,
      ScheduledExecutorService uiExecutor) {
    this.sections = sections;
    this.clock = clock;
    this.uiExecutor = uiExecutor;
  }

  public ImmutableList<ContactPickerSection> getSections() {
    return sections;
  }

  /**
   * Each section that shows for the query and has rows for it: its header row when it has a
   * title, then its rows.
   */
  @Override
  public synchronized ImmutableList<ContactPickerRow> getRows(String query) {
    long now = clock.now();
    // Example: a query computed at 1000 ms is reused at 5999 ms and recomputed at 6000 ms; a
    // different query is always recomputed.
    if (query.equals(lastQuery) && now - lastRowsTimeMs < ROWS_MAX_AGE_MS) {
      return lastRows;
    }
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    for (ContactPickerSection section : sections) {
      // A hidden section gives no rows, so neither its header nor its rows appear.
      ImmutableList<ContactPickerRow> sectionRows =
          section.isShownFor(query) ? section.getSource().getRows(query) : ImmutableList.of();
      if (!sectionRows.isEmpty() && section.getTitle() != null) {
        // The section itself serves as its header row, and is added only when it has both rows and
        // a title.
        rows.add(section);
      }
      rows.addAll(sectionRows);
    }
    lastQuery = query;
    lastRows = rows.build();
    lastRowsTimeMs = now;
    return lastRows;
  }

  /**
   * Looks the query up once typing pauses and hands its rows to the callback; a query typed
   * before then replaces it.
   */
  public void filter(final String query, final Callback callback) {
    if (pendingFilter != null) {
      // Passing false lets a run already under way finish; only a run not yet started is dropped.
      pendingFilter.cancel(false);
    }
    pendingFilter = uiExecutor.schedule(new Runnable() {
      @Override
      public void run() {
        callback.onRows(query, getRows(query));
      }
    }, FILTER_DELAY_MS, TimeUnit.MILLISECONDS);
  }
}
