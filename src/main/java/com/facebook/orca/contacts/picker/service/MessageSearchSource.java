/*
 * Searches the messages store for messages containing the trimmed query and gathers their thread
 * ids once each, in first-seen order. It then reads each thread from the store and makes a row for
 * it, with no presence.
 */
package com.facebook.orca.contacts.picker.service;

import android.content.ContentResolver;

import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.inject.Injectable;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.contacts.picker.ContactPickerGroupRow;
import com.facebook.orca.database.MessagesStore;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * The threads whose messages in the messages store hold the query's text, the thread of the
 * newest such message first; none for an empty query.
 */
public class MessageSearchSource implements SectionSource {
  /** The most messages a search reads. */
  static final int MAX_MESSAGES = 100;

  private final MessagesStore messagesStore;

  public MessageSearchSource(MessagesStore messagesStore) {
    this.messagesStore = messagesStore;
  }

  public static MessageSearchSource getInstance(Injectable injector) {
    return new MessageSearchSource(
        new MessagesStore(injector.getInstance(ContentResolver.class)));
  }

  @Override
  public ImmutableList<ContactPickerRow> getRows(String query) {
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    // A blank or whitespace-only query returns no rows without touching the store.
    if (query.trim().isEmpty()) {
      return rows.build();
    }
    // A linked set keeps first-seen order and drops repeats. Example: messages from threads A, B,
    // A give rows A then B.
    Set<String> threadIds = Sets.newLinkedHashSet();
    // At most MAX_MESSAGES messages are read, so a thread whose matches all fall beyond them gets
    // no row.
    for (Message message : messagesStore.readMessagesWithText(query.trim(), MAX_MESSAGES)) {
      threadIds.add(message.getThreadKey().getThreadId());
    }
    for (String threadId : threadIds) {
      ThreadSummary thread = messagesStore.readThread(threadId);
      // A thread id the store cannot read back is skipped.
      if (thread != null) {
        // Search results always pass false for both online and presence icon.
        rows.add(new ContactPickerGroupRow(thread, false, false));
      }
    }
    return rows.build();
  }
}
