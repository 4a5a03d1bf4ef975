/*
 * Confirms and runs the deletion of one thread. The thread id travels in the fragment's arguments
 * to the delete operation, which shows a progress dialog, and a callback runs on the main thread
 * when the operation finishes.
 */
package com.facebook.orca.deletethread;

import android.os.Bundle;

import com.facebook.R;
import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.ops.DialogProgressIndicator;
import com.facebook.inject.FbInjector;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.DeleteThreadParams;
import com.facebook.orca.threadview.CloseThreadCallback;
import com.facebook.ui.dialog.AlertBuilder;
import com.facebook.ui.dialog.BaseAlertDialogFragment;
import com.google.common.util.concurrent.Futures;

/**
 * Asks before a whole thread is deleted; deleting it closes the thread's screen.
 */
public class DeleteThreadDialogFragment extends BaseAlertDialogFragment {
  public static DeleteThreadDialogFragment newInstance(String threadId) {
    DeleteThreadDialogFragment dialog = new DeleteThreadDialogFragment();
    Bundle args = new Bundle();
    // The id is kept in the arguments under "thread_id" so it is still there when the fragment is
    // recreated; delete() reads it back under the same key.
    args.putString("thread_id", threadId);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public AlertBuilder createBuilder() {
    AlertBuilder builder = new AlertBuilder(getContext());
    builder.setMessage(R.string.delete_thread_confirm)
        .setPositiveButton(R.string.thread_view_menu_delete, (dialog, which) -> delete())
        .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dismiss());
    return builder;
  }

  private void delete() {
    FbInjector injector = FbInjector.get(getContext());
    Bundle params = new Bundle();
    params.putParcelable(OperationTypes.PARAM_DELETE_THREAD,
        new DeleteThreadParams(getArguments().getString("thread_id")));
    // The operation's future gets CloseThreadCallback, run on the main executor so it can touch
    // the UI.
    Futures.addCallback(DefaultOperationFactory.getInstance(injector)
        .newOperation(OperationTypes.DELETE_THREAD, params)
        .setProgressIndicator(
            new DialogProgressIndicator(getContext(), R.string.delete_thread_progress))
        .start(), new CloseThreadCallback(this), getContext().getMainExecutor());
  }
}
