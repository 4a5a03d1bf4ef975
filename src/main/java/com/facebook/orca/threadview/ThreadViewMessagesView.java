/*
 * ListView that draws a thread's rows through an inner BaseAdapter. setRows swaps in an immutable
 * copy and notifies the adapter. Each row's source ordinal doubles as its view type, so a recycled
 * view only comes back for the same kind of row. MESSAGE rows use the message layout with time and
 * sender toggled, RECEIPT rows show text from receiptText, and TAIL and FOOTER rows get a blank
 * spacer.
 */
package com.facebook.orca.threadview;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a thread's rows: each message with the time above the first of a stretch and the
 * sender's name above the first of a run, the receipts under messages, and a space at the end.
 */
public class ThreadViewMessagesView extends ListView {
  private final RowAdapter adapter = new RowAdapter();

  public ThreadViewMessagesView(Context context) {
    super(context);
    setDivider(null);
    // ALWAYS_SCROLL moves to the last row on every data change, even if the user had scrolled up.
    setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    setAdapter(adapter);
  }

  public void setRows(List<ThreadViewItem> rows) {
    // The copy keeps later changes to the caller's list out of the adapter; copyOf rejects null
    // elements.
    adapter.rows = ImmutableList.copyOf(rows);
    adapter.notifyDataSetChanged();
  }

  private final class RowAdapter extends BaseAdapter {
    private List<ThreadViewItem> rows = ImmutableList.of();

    @Override
    public int getCount() {
      return rows.size();
    }

    @Override
    public ThreadViewItem getItem(int position) {
      return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Positions serve as ids, so ids do not stay with a row across setRows.
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // getItemViewType returns an ordinal, and this count covers every constant, so each ordinal
      // stays inside the valid range.
      return ThreadViewRowSource.values().length;
    }

    @Override
    public int getItemViewType(int position) {
      return getItem(position).getRowSource().ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      ThreadViewItem item = getItem(position);
      LayoutInflater inflater = LayoutInflater.from(getContext());
      // Looked up on every call and used for names in both message rows and receipt rows.
      ThreadSummaryResolver names =
          FbInjector.get(getContext()).getInstanceOf(ThreadSummaryResolver.class);
      switch (item.getRowSource()) {
        case MESSAGE: {
          ThreadViewMessageRow row = (ThreadViewMessageRow) item;
          if (view == null) {
            view = inflater.inflate(LayoutResourceIds.orca_message_item, parent, false);
          }
          TextView time = (TextView) view.findViewById(R.id.message_divider_time);
          // Visibility is set on every bind, because a recycled view keeps the state of the row it
          // showed before.
          time.setVisibility(row.showTime ? VISIBLE : GONE);
          time.setText(DateUtils.formatDateTime(getContext(), row.message.getTimestampMs(),
              DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
          TextView sender = (TextView) view.findViewById(R.id.message_sender);
          // The name shows only at the start of a run and only when the message has a sender. For
          // example, in two messages in a row from one person, the second has groupedWithPrevious
          // true and its name is hidden.
          sender.setVisibility(
              row.groupPosition.groupedWithPrevious || row.message.getSender() == null
                  ? GONE : VISIBLE);
          // With no sender the old text is left in place, but the view is hidden in that case.
          if (row.message.getSender() != null) {
            sender.setText(names.getFullName(row.message.getSender()));
          }
          ((TextView) view.findViewById(R.id.message_text)).setText(row.message.getText());
          return view;
        }
        case RECEIPT: {
          if (view == null) {
            view = inflater.inflate(
                LayoutResourceIds.orca_message_item_receipt_item, parent, false);
          }
          ((TextView) view).setText(receiptText((RowReceiptItem) item, names));
          return view;
        }
        default:
          if (view == null) {
            view = new View(getContext());
            // 8 dp converted to pixels; on a density 2.0 screen the spacer is 16 px tall.
            view.setMinimumHeight((int) (8 * getResources().getDisplayMetrics().density));
          }
          return view;
      }
    }

    private String receiptText(RowReceiptItem receipt, ThreadSummaryResolver names) {
      // READ joins each reader's short name with comma and space, so two readers give "A, B".
      // Every kind not listed here falls to the failed text.
      switch (receipt.kind) {
        case READ:
          List<String> readers = new ArrayList<>();
          for (RowReceiptParticipant reader : receipt.participants) {
            readers.add(names.getShortName(reader.getParticipantInfo()));
          }
          return getResources().getString(R.string.receipt_read_by, String.join(", ", readers));
        case DELIVERED:
          return getResources().getString(R.string.receipt_delivered);
        case SENT:
          return getResources().getString(R.string.receipt_sent);
        case PENDING:
          return getResources().getString(R.string.receipt_sending);
        default:
          return getResources().getString(R.string.receipt_failed);
      }
    }
  }
}
