/*
 * Runs filter requests on the background looper and stops that looper once it is idle. After each
 * request the result goes to the result handler and a shutdown message is scheduled three seconds
 * later. Because filter() removes pending shutdown messages, the thread quits only after three
 * seconds with no new request.
 */
package com.facebook.widget.filter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class WorkerHandler extends Handler {

  final AsyncFilter filterer;

  public WorkerHandler(AsyncFilter filterer, Looper looper) {
    super(looper);
    this.filterer = filterer;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // Filter request
      case -791613427:
        FilterRequest request = (FilterRequest) msg.obj;
        try {
          request.results = filterer.performFiltering(request.constraint);
        } catch (Exception e) {
          // An exception still produces an empty result, so the finally block reports back and the
          // listener leaves FILTERING.
          request.results = new FilterResults();
          Log.w("Filter", "An exception occured during performFiltering()!", e);
        } finally {
          Message finishMessage = filterer.resultHandler.obtainMessage(msg.what);
          finishMessage.obj = request;
          finishMessage.sendToTarget();
        }

        // Schedule for self-destruction if nothing happens
        synchronized (filterer.lock) {
          // Checked under the lock because a shutdown may already have cleared the field.
          if (filterer.workerHandler != null) {
            Message suicideMessage = filterer.workerHandler.obtainMessage(-559038737);
            filterer.workerHandler.sendMessageDelayed(suicideMessage, 3000L);
          }
        }

        break;
      // Shut down the idle worker thread
      case -559038737:
        synchronized (filterer.lock) {
          if (filterer.workerHandler != null) {
            // Nulling the field under the lock makes the next filter() call start a fresh thread.
            filterer.workerHandler.getLooper().quit();
            filterer.workerHandler = null;
          }
        }

        break;
    }
  }
}
