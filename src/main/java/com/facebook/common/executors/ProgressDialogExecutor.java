/*
 * Runs a task on the default executor while an indeterminate progress dialog is on screen. The
 * dialog is dismissed on the UI executor when the task finishes, whether it succeeds or fails.
 * getInstance assembles a new executor on every call from the injected context, the shared
 * listening executor and the UI executor.
 */
package com.facebook.common.executors;

import android.app.ProgressDialog;
import android.content.Context;

import com.facebook.inject.Injectable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public final class ProgressDialogExecutor {
   private final Context context;
   private final ListeningExecutorService defaultExecutor;
   private final Executor uiExecutor;

   @Inject
   public ProgressDialogExecutor(Context context, @DefaultExecutorService ListeningExecutorService defaultExecutor, @ForUiThread Executor uiExecutor) {
      this.context = context;
      this.defaultExecutor = defaultExecutor;
      this.uiExecutor = uiExecutor;
   }

   public static ProgressDialogExecutor getInstance(Injectable injector) {
      // No caching here: each call returns a new ProgressDialogExecutor.
      return create(injector);
   }

   private void runWithProgress(String title, String message, Runnable runnable) {
      // The dialog is shown right away from the calling thread; the final true makes it
      // indeterminate.
      ProgressDialog dialog = ProgressDialog.show(this.context, title, message, true);
      // DismissDialogCallback dismisses on both outcomes, so a failing task still closes the
      // dialog.
      Futures.addCallback(this.defaultExecutor.submit(runnable), new DismissDialogCallback(this, dialog), this.uiExecutor);
   }

   private static ProgressDialogExecutor create(Injectable injector) {
      return new ProgressDialogExecutor(injector.getInstanceOf(Context.class), (ListeningExecutorService)ListeningExecutorProvider.getInstance(injector), injector.getAnnotatedInstance(Executor.class, ForUiThread.class));
   }

   public final void runWithProgressResources(int titleResId, int messageResId, Runnable runnable) {
      // Resource ids are resolved to strings through the context before the dialog is shown.
      this.runWithProgress(this.context.getString(titleResId), this.context.getString(messageResId), runnable);
   }
}
