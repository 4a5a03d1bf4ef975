/*
 * Opens a chooser of apps for a send intent filled in with a subject and the device's details.
 */
package com.facebook.bugreporter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a problem report: a message to the app's developers, with the phone and system it
 * happened on, in the user's mail app.
 */
public class BugReporter {
  public void startReport(Context context) {
    // The message/rfc822 type limits the choice to apps that handle mail. The body starts with the
    // manufacturer, model and Android release, followed by a blank line for the user.
    Intent intent = new Intent(Intent.ACTION_SEND)
        .setType("message/rfc822")
        .putExtra(Intent.EXTRA_SUBJECT, "Messenger problem report")
        .putExtra(Intent.EXTRA_TEXT, "Device: " + Build.MANUFACTURER + " " + Build.MODEL
            + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n");
    // The chooser is shown every time, with no title.
    context.startActivity(Intent.createChooser(intent, null));
  }
}
