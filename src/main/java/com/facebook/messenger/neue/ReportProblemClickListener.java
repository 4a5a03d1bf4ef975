/*
 * Gets a bug reporter from the activity's provider on each click and starts a report from that
 * activity.
 */
package com.facebook.messenger.neue;

import android.view.View;

/**
 * The footer's report-a-problem link: starts a problem report.
 */
final class ReportProblemClickListener implements View.OnClickListener {
  final NeueMePreferenceActivity activity;

  ReportProblemClickListener(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.bugReporterProvider.get().startReport(activity);
  }
}
