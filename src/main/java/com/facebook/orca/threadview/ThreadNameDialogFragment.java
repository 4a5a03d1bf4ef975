/*
 * Shows a dialog for renaming a thread or clearing its name, and saves the change through a
 * MODIFY_THREAD operation. newInstance stores the thread id in the arguments, and onCreate injects
 * the resolver, keyboard manager and operation factory. createBuilder then looks up the thread and
 * builds the text field and buttons. The button listeners call back into onSaveClicked,
 * onRemoveClicked or dismissDialog. Both save paths go through saveThreadName, which starts at
 * most one operation and reports its result to ThreadNameSaveCallback on the main executor.
 */
package com.facebook.orca.threadview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResourceIds;
import com.facebook.common.util.StringUtil;
import com.facebook.fbservice.ops.DialogProgressIndicator;
import com.facebook.fbservice.ops.Operation;
import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.ModifyThreadParamsBuilder;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.ui.dialog.AlertBuilder;
import com.facebook.ui.dialog.BaseAlertDialogFragment;
import com.facebook.ui.errors.ErrorDialogBuilder;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

public class ThreadNameDialogFragment
  extends BaseAlertDialogFragment
{
  private ThreadSummaryResolver threadStore;
  private InputMethodManager inputMethodManager;
  private OperationFactory operationQueue;
  private EditText threadNameEditText;
  /**
   * Set in createBuilder; the click handlers read it, so they rely on createBuilder having found
   * an editable thread.
   */
  private ThreadSummary threadSummary;
  /**
   * Set once a save starts; while it is non-null, further saves are ignored.
   */
  ListenableFuture<OperationResult> pendingOperation;
  
  public static ThreadNameDialogFragment newInstance(String threadId)
  {
    ThreadNameDialogFragment dialog = new ThreadNameDialogFragment();
    Bundle args = new Bundle();
    args.putString("thread_id", threadId);
    dialog.setArguments(args);
    return dialog;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    FbInjector.get(getContext()).injectComponent(ThreadNameDialogFragment.class, this);
  }
  
  @Inject
  final void injectDependencies(ThreadSummaryResolver threadStore, InputMethodManager inputMethodManager, OperationFactory operationQueue)
  {
    this.threadStore = threadStore;
    this.inputMethodManager = inputMethodManager;
    this.operationQueue = operationQueue;
  }
  
  @Override
  public final AlertBuilder createBuilder()
  {
    Bundle args = getArguments();
    String threadId = args != null ? args.getString("thread_id") : null;
    // A missing argument bundle or thread id fails here with NullPointerException, before any
    // lookup.
    Preconditions.checkNotNull(threadId);
    threadSummary = threadStore.getThreadSummary(threadId);
    // An unknown or non-editable thread closes the dialog at once; an empty builder is still
    // returned because the method must return one.
    if ((threadSummary == null) || (!threadSummary.isEditable()))
    {
      dismiss();
      return new AlertBuilder(getContext());
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View textEntry = inflater.inflate(LayoutResourceIds.orca_thread_name_dialog, null);
    
    threadNameEditText = ((EditText)textEntry.findViewById(IdRes.thread_name_edit_text_field));
    threadNameEditText.setText(threadSummary.getName());
    // Puts the cursor after the current name, e.g. after the fifth character for a five-letter
    // name, so typing appends to it.
    threadNameEditText.setSelection(threadNameEditText.getText().length());
    
    AlertBuilder alertBuilder = new AlertBuilder(getContext());
    alertBuilder
    
      .setTitle("").setMessage(null)
      .setView(textEntry)
      .setPositiveButton(StringResourceIds.thread_name_dialog_set_button, new ThreadNameSetClickListener(this))
      .setNegativeButton(StringResourceIds.dialog_cancel, new ThreadNameCancelClickListener(this));
    
    // Remove is offered only when the thread already has a name.
    if (!StringUtil.isEmpty((CharSequence) threadSummary.getName())) {
      alertBuilder.setNeutralButton(StringResourceIds.thread_name_dialog_remove_button, new ThreadNameRemoveClickListener(this));
    }
    
    return alertBuilder;
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    // Asks the window to show the soft keyboard together with the dialog so the name can be typed
    // at once.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }
  
  void onSaveClicked()
  {
    inputMethodManager.hideSoftInputFromWindow(threadNameEditText.getWindowToken(), 0);
    // Surrounding whitespace is dropped, so "  Team " saves as "Team", and a name of only spaces
    // counts as blank.
    String newName = threadNameEditText.getText().toString().trim();
    if (StringUtil.isEmpty((CharSequence) newName))
    {
      ErrorDialogBuilder.create(getContext())
        .setTitle(StringResourceIds.app_error_dialog_title)
        .setMessage(StringResourceIds.thread_name_dialog_blank_error)
        .show();
    }
    else {
      // An unchanged name sends no request.
      if (StringUtil.areEqual(newName, threadSummary
        .getName()))
      {
        return;
      }
      
      saveThreadName(newName);
    }
  }
  
  void showError(ServiceException se)
  {
    // The error dialog is built from the service exception, and its OK action goes to
    // ThreadNameErrorListener.
    ErrorDialogBuilder.create(getContext()).setTitle(StringResourceIds.app_error_dialog_title).setException(se).setOnOkListener(new ThreadNameErrorListener(this)).show();
  }
  
  void onRemoveClicked()
  {
    inputMethodManager.hideSoftInputFromWindow(threadNameEditText.getWindowToken(), 0);
    // There is nothing to remove when the thread has no name.
    if (StringUtil.isEmpty((CharSequence) threadSummary.getName())) {
      return;
    }
    
    // Removal is saved as an empty name through the same path as renaming.
    saveThreadName("");
  }
  
  void dismissDialog()
  {
    dismiss();
  }
  
  private void saveThreadName(String newName)
  {
    // Ignores the request while an earlier save is still pending, so repeated taps cannot start
    // two operations.
    if (pendingOperation != null) {
      return;
    }
    
    Bundle params = new Bundle();
    // The params carry the thread id, the new name and a flag that enables the name change.
    params.putParcelable("modifyThreadParams", new ModifyThreadParamsBuilder()
      .setThreadId(threadSummary.getThreadId())
      .enableNameChange()
      .setName(newName)
      .build());
    
    Operation operation = operationQueue.newOperation(OperationTypes.MODIFY_THREAD, params);
    // A progress dialog is shown while the operation runs.
    operation.setProgressIndicator(new DialogProgressIndicator(getContext(), StringResourceIds.thread_view_saving_progress));
    
    pendingOperation = operation.start();
    
    // The callback runs on the context's main executor, so it can touch the dialog and its views.
    Futures.addCallback(pendingOperation, new ThreadNameSaveCallback(this),
      getContext().getMainExecutor());
  }
}
