/*
 * Receives finished requests from the worker and passes them to publishResults on the looper of
 * the thread that constructed the AsyncFilter.
 */
package com.facebook.widget.filter;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

  final AsyncFilter filterer;

  ResultHandler(AsyncFilter filterer) {
    this.filterer = filterer;
  }

  @Override
  public void handleMessage(Message msg) {
    FilterRequest result = (FilterRequest) msg.obj;
    filterer.publishResults(result.constraint,
        result.results);
    if (result.listener != null) {
      // Null results are reported as a count of -1.
      int count = result.results != null ? result.results.count : -1;
      result.listener.onFilterComplete(count);
      // Older requests still report their count, but only the most recently issued one returns the
      // state to FINISHED.
      boolean isLastFilteringOperation = result.requestId == filterer.lastRequestId;

      if (isLastFilteringOperation) {
        filterer.filterState = FilterState.FINISHED;
        result.listener.onFilterStateChanged(filterer.filterState);
      }
    }
  }
}
