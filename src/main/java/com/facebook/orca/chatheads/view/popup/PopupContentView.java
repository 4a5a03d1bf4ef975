/*
 * A padded white text view showing one thread's latest message; setThread records which thread is
 * shown and picks the text by whether a message and a sender name exist.
 */
package com.facebook.orca.chatheads.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadViewSpec;

/**
 * What an open chat head shows below the heads: its thread's latest message, under the sender's
 * name. A new thread (ThreadViewSpec.EMPTY) shows nothing yet.
 */
public class PopupContentView extends TextView {
  private ThreadViewSpec threadViewSpec;

  public PopupContentView(Context context) {
    super(context);
    setBackgroundColor(Color.WHITE);
    setTextColor(Color.DKGRAY);
    setTextSize(16);
    // Twelve density-independent pixels in pixels: at density 2.0 the padding is 24 px on each
    // side.
    int padding = Math.round(12 * getResources().getDisplayMetrics().density);
    setPadding(padding, padding, padding, padding);
  }

  /** Null while no thread is open. */
  public ThreadViewSpec getThreadViewSpec() {
    return threadViewSpec;
  }

  public void setThread(ThreadViewSpec threadViewSpec, Message latest) {
    this.threadViewSpec = threadViewSpec;
    // With no message the text is cleared, while the spec is still recorded.
    if (latest == null) {
      setText("");
    } else if (latest.getSender() == null || latest.getSender().getName() == null) {
      setText(latest.getText());
    } else {
      // For example, sender "Ann" with text "hi" shows "Ann" on the first line and "hi" below.
      setText(latest.getSender().getName() + "\n" + latest.getText());
    }
  }
}
