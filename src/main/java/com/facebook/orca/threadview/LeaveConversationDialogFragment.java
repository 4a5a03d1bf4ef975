/*
 * Shows a confirm dialog for leaving the thread whose id it carries in its arguments. Confirming
 * builds LEAVE_THREAD params with the thread id and the logged-in user id, then starts the
 * operation with a progress dialog. CloseThreadCallback then either dismisses the dialog and
 * finishes the activity, or shows the error.
 */
package com.facebook.orca.threadview;

import android.os.Bundle;

import com.facebook.R;
import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.ops.DialogProgressIndicator;
import com.facebook.inject.FbInjector;
import com.facebook.orca.server.OperationTypes;
import com.facebook.ui.dialog.AlertBuilder;
import com.facebook.ui.dialog.BaseAlertDialogFragment;
import com.google.common.util.concurrent.Futures;

/**
 * Asks before the viewer leaves a thread; leaving takes the viewer out of its people and closes
 * the thread's screen.
 */
public class LeaveConversationDialogFragment extends BaseAlertDialogFragment {
  public static LeaveConversationDialogFragment newInstance(String threadId) {
    LeaveConversationDialogFragment dialog = new LeaveConversationDialogFragment();
    Bundle args = new Bundle();
    // The id travels in the fragment arguments so it survives the fragment being recreated.
    args.putString("thread_id", threadId);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public AlertBuilder createBuilder() {
    AlertBuilder builder = new AlertBuilder(getContext());
    builder.setMessage(R.string.leave_conversation_confirm)
        .setPositiveButton(R.string.thread_view_menu_leave, (dialog, which) -> leave())
        .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dismiss());
    return builder;
  }

  private void leave() {
    // The injector is looked up from the context each time leave runs, rather than kept in fields.
    FbInjector injector = FbInjector.get(getContext());
    Bundle params = new Bundle();
    params.putString(OperationTypes.PARAM_THREAD_ID, getArguments().getString("thread_id"));
    // The user taken out of the thread is the logged-in user, fetched by its annotation.
    params.putString(OperationTypes.PARAM_USER_ID,
        injector.getAnnotatedInstance(String.class, LoggedInUserId.class));
    Futures.addCallback(DefaultOperationFactory.getInstance(injector)
        .newOperation(OperationTypes.LEAVE_THREAD, params)
        .setProgressIndicator(
            new DialogProgressIndicator(getContext(), R.string.leave_conversation_progress))
        .start(), new CloseThreadCallback(this), getContext().getMainExecutor());
  }
}
