/*
 * Alert dialog that lists a thread's participants by full name. newInstance stores the thread id
 * in the arguments. createBuilder runs when the dialog is built: it resolves the summary by that
 * id, maps each participant through getFullName, and shows the names as items with an OK button
 * that dismisses.
 */
package com.facebook.orca.threadview;

import android.os.Bundle;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.ui.dialog.AlertBuilder;
import com.facebook.ui.dialog.BaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the people of a loaded thread by name.
 */
public class ThreadPeopleDialogFragment extends BaseAlertDialogFragment {
  /**
   * The id travels in the arguments Bundle, so it survives the fragment being recreated.
   */
  public static ThreadPeopleDialogFragment newInstance(String threadId) {
    ThreadPeopleDialogFragment dialog = new ThreadPeopleDialogFragment();
    Bundle args = new Bundle();
    args.putString("thread_id", threadId);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public AlertBuilder createBuilder() {
    ThreadSummaryResolver threads =
        FbInjector.get(getContext()).getInstanceOf(ThreadSummaryResolver.class);
    // The summary is used without a null check, so the thread must already be known to the
    // resolver when the dialog is built.
    ThreadSummary thread = threads.getThreadSummary(getArguments().getString("thread_id"));
    List<String> names = new ArrayList<>();
    for (ThreadParticipant participant : thread.getParticipants()) {
      // Names keep the order in which getParticipants returns the participants.
      names.add(threads.getFullName(participant.getParticipantInfo()));
    }
    AlertBuilder builder = new AlertBuilder(getContext());
    builder.setTitle(R.string.thread_view_menu_view_people)
        .setItems(names.toArray(new String[0]), null)
        .setNegativeButton(R.string.dialog_ok, (dialog, which) -> dismiss());
    return builder;
  }
}
