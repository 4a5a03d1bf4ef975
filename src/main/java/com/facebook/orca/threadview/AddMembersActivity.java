/*
 * Runs the add-people screen. On create it injects its collaborators, reads the thread id and asks
 * AddMembersController for candidates. It shows them as a multiple-choice list labelled with names
 * and active status. The add button collects the checked rows, turns them into add-members params
 * and starts the ADD_MEMBERS operation with a progress dialog. Success finishes the activity and
 * failure shows an error dialog. The candidates list and the list view share positions, so row i
 * is always candidates[i].
 */
package com.facebook.orca.threadview;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.SparseBooleanArray;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.fbservice.ops.DialogProgressIndicator;
import com.facebook.fbservice.ops.OperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.orca.presence.ActiveStatusChecker;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.presence.PresenceManager;
import com.facebook.ui.errors.ErrorDialogBuilder;
import com.facebook.widget.titlebar.TitleBarManager;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * Adds people to the thread named by the extra "thread_id": lists who can be added, marking who
 * is active now, and adds the checked ones. It closes once the server has added them.
 */
public class AddMembersActivity extends FbBaseActivity {
  private ThreadSummaryResolver threadSummaryResolver;
  private AddMembersController addMembersController;
  private OperationFactory operationFactory;
  private TitleBarManager titleBarManager;
  private ActiveStatusChecker activeStatusChecker;
  private String threadId;
  /**
   * Kept in the order shown, so a checked row position maps straight back to its participant.
   */
  private List<ParticipantInfo> candidates;
  private ListView candidateList;

  /** The screen has no text to type, analytics, fragments or action bar of its own. */
  public final void inject(ThreadSummaryResolver threadSummaryResolver,
      PresenceManager presenceManager, InputMethodManager inputMethodManager,
      AddMembersController addMembersController, AnalyticsCounters analyticsLogger,
      OperationFactory operationFactory, FragmentManager fragmentManager,
      TitleBarManager titleBarManager, ActiveStatusChecker activeStatusChecker,
      Provider<ActionBarActivityDelegate> actionBarDelegate) {
    this.threadSummaryResolver = threadSummaryResolver;
    this.addMembersController = addMembersController;
    this.operationFactory = operationFactory;
    this.titleBarManager = titleBarManager;
    this.activeStatusChecker = activeStatusChecker;
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    // Injection must come first, since every field used below is set by inject.
    getInjector().injectComponent(AddMembersActivity.class, this);
    threadId = getIntent().getStringExtra("thread_id");
    setContentView(LayoutResourceIds.orca_add_members);
    titleBarManager.setTitle(R.string.add_members_title);
    // The controller returns the candidates already sorted by full name, and the labels are built
    // in that order.
    candidates = addMembersController.getCandidates(threadId);
    List<String> labels = new ArrayList<>();
    for (ParticipantInfo candidate : candidates) {
      String name = threadSummaryResolver.getFullName(candidate);
      // An active candidate's label is the add_members_active format string with the name as its
      // argument; everyone else shows the bare name.
      labels.add(activeStatusChecker.isUserKeyActive(candidate.getUserKey())
          ? getString(R.string.add_members_active, name) : name);
    }
    candidateList = (ListView) findViewById(R.id.add_members_list);
    // The multiple-choice row layout gives each row a check mark, and the adapter keeps the labels
    // in candidate order.
    candidateList.setAdapter(new ArrayAdapter<>(this,
        android.R.layout.simple_list_item_multiple_choice, labels));
    // The button only starts the work; the checked rows are read at the moment it is tapped.
    findViewById(R.id.add_members_button).setOnClickListener(view -> addChecked());
  }

  private void addChecked() {
    List<ParticipantInfo> picked = new ArrayList<>();
    // A position the user never touched reads as false from the sparse array, so only checked rows
    // are picked.
    SparseBooleanArray checked = candidateList.getCheckedItemPositions();
    for (int i = 0; i < candidates.size(); i++) {
      if (checked.get(i)) {
        picked.add(candidates.get(i));
      }
    }
    // With nothing checked, a tap does nothing: no request is sent and the screen stays open.
    if (picked.isEmpty()) {
      return;
    }
    Bundle params = new Bundle();
    params.putParcelable(OperationTypes.PARAM_ADD_MEMBERS,
        addMembersController.createParams(threadId, picked));
    // The progress dialog covers the operation while it runs. The callback runs on the main
    // executor, so finish and the error dialog both happen on the UI thread.
    Futures.addCallback(operationFactory.newOperation(OperationTypes.ADD_MEMBERS, params)
        .setProgressIndicator(new DialogProgressIndicator(this, R.string.add_members_progress))
        .start(), new FutureCallback<OperationResult>() {
          @Override
          public void onSuccess(OperationResult result) {
            // Closing only after success keeps the screen open, with the checks still in place, if
            // the request fails.
            finish();
          }

          @Override
          public void onFailure(Throwable error) {
            // After a failure the list stays as it was, so the user can tap add again.
            ErrorDialogBuilder.create(AddMembersActivity.this)
                .setTitle(R.string.app_error_dialog_title)
                .setException(ServiceException.forException(error)).show();
          }
        }, getMainExecutor());
  }
}
