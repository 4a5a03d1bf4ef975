/*
 * Child fragment that fetches a thread's messages and hands them to a ThreadViewMessagesView.
 * Every onResume starts a FETCH_THREAD operation with CHECK_SERVER_FOR_NEW_DATA for the spec's
 * thread id. The result arrives on the main executor and is shown only if the fragment is still
 * resumed. show resolves the thread summary, gathers its senders' ids, and builds rows from the
 * messages reversed into oldest-first order. It then tells a parent that is a
 * ThreadViewUpdateListener.
 */
package com.facebook.orca.threadview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.fbservice.ops.DefaultOperationFactory;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.messages.MessagesCollection;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchMoreMessagesResult;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.Set;

/**
 * The messages of a thread, fetched from the server each time the fragment resumes and shown
 * oldest first as the rows ThreadViewItemFactory builds. The parent hears of each load.
 */
public class ThreadViewMessagesFragment extends Fragment {
  private ThreadViewSpec threadViewSpec;
  private ThreadViewMessagesView messagesView;

  public static ThreadViewMessagesFragment newInstance(ThreadViewSpec threadViewSpec) {
    ThreadViewMessagesFragment fragment = new ThreadViewMessagesFragment();
    Bundle args = new Bundle();
    args.putParcelable("thread_view_spec", threadViewSpec);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The spec is read here, and the fragment lifecycle creates the view before onResume, so
    // onResume always finds it set.
    threadViewSpec = getArguments().getParcelable("thread_view_spec");
    messagesView = new ThreadViewMessagesView(getContext());
    return messagesView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A spec without a thread id fetches nothing and leaves the list empty.
    if (!threadViewSpec.hasThreadId()) {
      return;
    }
    Bundle params = new Bundle();
    params.putString(OperationTypes.PARAM_THREAD_ID, threadViewSpec.getThreadId());
    params.putString(OperationTypes.PARAM_FETCH_TYPE,
        FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA.name());
    Futures.addCallback(DefaultOperationFactory.getInstance(FbInjector.get(getContext()))
        .newOperation(OperationTypes.FETCH_THREAD, params).start(),
        new FutureCallback<OperationResult>() {
          @Override
          public void onSuccess(OperationResult result) {
            // A result that arrives after onPause is dropped, and the next onResume fetches again.
            if (isResumed()) {
              show(((FetchMoreMessagesResult) result.getResultData()).getMessages());
            }
          }

          @Override
          public void onFailure(Throwable error) {
          }
        }, getContext().getMainExecutor());
  }

  private void show(MessagesCollection messages) {
    FbInjector injector = FbInjector.get(getContext());
    ThreadSummary thread = injector.getInstanceOf(ThreadSummaryResolver.class)
        .getThreadSummary(threadViewSpec.getThreadId());
    Set<String> senderIds = Sets.newHashSet();
    // Sender ids are collected as strings from each sender's user key and passed to the row
    // factory.
    for (ParticipantInfo sender : thread.getSenders()) {
      senderIds.add(sender.getUserKey().getId());
    }
    messagesView.setRows(injector.getInstanceOf(ThreadViewItemFactory.class).buildRows(
        Lists.reverse(messages.getMessages()), thread, senderIds,
        messages.includesFirstMessage(), null));
    // instanceof is false for a null parent, so an instance with no listening parent updates
    // without notifying anyone.
    if (getParentFragment() instanceof ThreadViewUpdateListener) {
      ((ThreadViewUpdateListener) getParentFragment()).onUpdated();
    }
  }
}
