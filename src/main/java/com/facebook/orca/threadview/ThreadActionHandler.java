/*
 * Carries out the thread view menu actions. Instance methods start activities on the injected
 * context, or send a chat-head update built from the newest stored message. The static methods
 * need only a fragment manager and show the people, rename or leave dialogs under fixed tags.
 * getInstance builds its own messages store over the content resolver.
 */
package com.facebook.orca.threadview;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.facebook.chatheads.ipc.ChatHeadMessageBuilder;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.contacts.graphql.Contact;
import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.messages.MessagesCollection;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.database.MessagesStore;

/**
 * Does what the thread view's options menu offers: the screens and dialogs it opens, the chat
 * head it opens the thread in, and the calls it places.
 */
public class ThreadActionHandler {
  private final Context context;
  private final ChatHeadsClient chatHeadsClient;
  private final MessagesStore messagesStore;

  public ThreadActionHandler(Context context, ChatHeadsClient chatHeadsClient,
      MessagesStore messagesStore) {
    this.context = context;
    this.chatHeadsClient = chatHeadsClient;
    this.messagesStore = messagesStore;
  }

  public static ThreadActionHandler getInstance(InjectorLike injector) {
    // Each handler gets a new MessagesStore made over the app's content resolver.
    return new ThreadActionHandler(injector.getInstanceOf(Context.class),
        ChatHeadsClient.getInstance(injector),
        new MessagesStore(injector.getInstanceOf(ContentResolver.class)));
  }

  /** Nothing to prepare: each action starts from the thread it is given. */
  public void init() {
  }

  /** Opens the notification settings screen of the given class for the thread. */
  public void showNotificationSettings(ThreadViewSpec threadViewSpec, String activityClassName) {
    // The activity is named by a class name string within the context's package, and the spec goes
    // along as the thread_view_spec extra.
    context.startActivity(new Intent().setClassName(context, activityClassName)
        .putExtra("thread_view_spec", threadViewSpec));
  }

  /** Pops the thread up in a chat head with its newest message, adding the head if needed. */
  public void openChatHead(ThreadViewSpec threadViewSpec) {
    // Asks the store for one message, starting at offset 0.
    MessagesCollection newest = messagesStore.readMessages(threadViewSpec.getThreadId(), 0, 1);
    // When nothing is stored, a bare message carrying only the thread key and id is sent instead,
    // so an update still goes out for an empty thread.
    Message message = newest != null && !newest.isEmpty()
        ? newest.getMessages().get(0)
        : Message.newBuilder().setThreadKey(threadViewSpec.getThreadKey())
            .setThreadId(threadViewSpec.getThreadId()).build();
    chatHeadsClient.sendMessageUpdate(
        new ChatHeadMessageBuilder().setMessage(message).setShouldAdd(true).build());
  }

  public void openTimeline(Contact contact, FragmentManager fragmentManager) {
    // The contact's profile id is appended to the profile URI, and the system picks the activity
    // that views it.
    context.startActivity(
        new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + contact.getProfileId())));
  }

  public static void showPeople(FragmentManager fragmentManager, ThreadSummary thread) {
    ThreadPeopleDialogFragment.newInstance(thread.getThreadId())
        .show(fragmentManager, "threadPeopleDialog");
  }

  public void addPeople(String threadId) {
    // The thread id goes in the thread_id extra that AddMembersActivity reads on create.
    context.startActivity(
        new Intent(context, AddMembersActivity.class).putExtra("thread_id", threadId));
  }

  public static void showNameThreadDialog(FragmentManager fragmentManager, String threadId) {
    ThreadNameDialogFragment.newInstance(threadId).show(fragmentManager, "threadNameDialog");
  }

  /** Lets the user pick the picture for the thread. */
  public void setPhoto(ThreadSummary thread) {
    // The chooser lists apps that can pick any image type and is titled with the thread's name.
    context.startActivity(Intent.createChooser(
        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), thread.getName()));
  }

  public static void leaveConversation(FragmentManager fragmentManager, String threadId) {
    // The dialog asks for confirmation before any leave request is sent.
    LeaveConversationDialogFragment.newInstance(threadId)
        .show(fragmentManager, "leaveConversationDialog");
  }

  public void callNumber(String number) {
    // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place the
    // call.
    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
  }
}
