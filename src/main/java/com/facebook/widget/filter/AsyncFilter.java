package com.facebook.widget.filter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import javax.annotation.concurrent.GuardedBy;

/**
 * Wrapper to perform filtering operations in a separate worker thread.
 *
 * Calls to @{link {@link #filter(CharSequence)} are enqueued and executed on a worker thread.
 * When completed, results are posted to the UI thread for final processing.
 *
 */
public abstract class AsyncFilter implements Filterable2 {
  /**
   * Created lazily by filter and cleared by the worker's shutdown message, always under lock.
   */
  Handler workerHandler;
  Handler resultHandler;

  /**
   * Ids run 0, 1, 2...; lastRequestId is the newest, so only its result ends the FILTERING state.
   */
  @GuardedBy("ui thread")
  private int requestCount;
  @GuardedBy("ui thread")
  int lastRequestId;

  @GuardedBy("ui thread")
  FilterState filterState = FilterState.FINISHED;

  private DelayProvider delayProvider;

  final Object lock = new Object();

  public AsyncFilter() {
    // Handler() binds to the constructing thread's looper, so construct on the UI thread for
    // results to be published there.
    resultHandler = new ResultHandler(this);
  }

  /* (non-Javadoc)
   * @see com.facebook.widget.filter.Filterable2#getFilterState()
   */
  @Override
  public final FilterState getFilterState() {
    return filterState;
  }

  /* (non-Javadoc)
   * @see com.facebook.widget.filter.Filterable2#filter(java.lang.CharSequence)
   */
  @Override
  public final void filter(CharSequence constraint) {
    filter(constraint, (FilterListener) null);
  }

  /* (non-Javadoc)
   * @see com.facebook.widget.filter.Filterable2#filter(java.lang.CharSequence, com.facebook.widget.filter.FilterListener)
   */
  @Override
  public final void filter(CharSequence constraint, FilterListener listener) {
    synchronized (lock) {
      // Restart the worker thread if the idle shutdown has cleared it.
      if (workerHandler == null) {
        HandlerThread filterThread = new HandlerThread("Filter",
            Process.THREAD_PRIORITY_BACKGROUND);
        filterThread.start();
        workerHandler = new WorkerHandler(this, filterThread.getLooper());
      }

      // Optional debounce: each request waits this long, and a newer request replaces it before it
      // runs.
      long delayMs = delayProvider == null ? 0 : delayProvider.getDelay();

      Message message = workerHandler.obtainMessage(-791613427);

      FilterRequest request = new FilterRequest();
      request.constraint = constraint != null ? constraint.toString() : null;
      request.listener = listener;
      request.requestId = requestCount++;

      lastRequestId = request.requestId;
      // State is only reported when a listener is given; a call without one leaves filterState
      // unchanged.
      if (listener != null) {
        filterState = FilterState.FILTERING;
        listener.onFilterStateChanged(filterState);
      }

      message.obj = request;
      // Cancel any pending requests. No need to keep on filtering if new goal post arrives.
      workerHandler.removeMessages(-791613427);
      // Also cancel a pending idle shutdown so the thread stays up for this request.
      workerHandler.removeMessages(-559038737);

      // Sent while holding the lock, so the shutdown cannot clear workerHandler between the check
      // above and this send.
      workerHandler.sendMessageDelayed(message, delayMs);
    }
  }

  /**
   * Invoked in a worker thread to filter the data according to the constraint.
   * It should never modify state in this object since it will not be invoked in the same thread if
   * this is called twice in a row.
   *
   * @param constraint the constraint used to filter the data
   * @return the results of the filtering operation
   */
  protected abstract FilterResults performFiltering(CharSequence constraint);

  /**
   * Invoked in the UI thread to publish the filtering results in the user interface.
   * This is done only if filtering was not cancelled.
   *
   * @param constraint the constraint used to filter the data
   * @param results the results of the filtering operation
   */
  protected abstract void publishResults(CharSequence constraint,
      FilterResults results);
}
