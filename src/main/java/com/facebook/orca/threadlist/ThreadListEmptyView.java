/*
 * Empty-state view for the thread list. It inflates its own layout and lets the caller show or
 * hide the start-conversation text.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.widget.CustomFrameLayout;

public class ThreadListEmptyView extends CustomFrameLayout
{
  private final TextView startConversationText;

  /**
   * The one- and two-argument constructors chain to this three-argument form with null attributes
   * and style 0.
   */
  public ThreadListEmptyView(Context context)
  {
    this(context, null);
  }

  public ThreadListEmptyView(Context context, AttributeSet attributeSet)
  {
    this(context, attributeSet, 0);
  }

  public ThreadListEmptyView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
    // The layout must be inflated before the lookup below; the final field is then set from the
    // inflated layout.
    setContentView(LayoutResourceIds.orca_thread_list_empty_view);
    this.startConversationText = ((TextView)getView(IdRes.start_conversation_text));
  }

  public void setStartConversationTextVisibility(boolean visible)
  {
    if (visible)
    {
      // GONE below also frees the layout space.
      this.startConversationText.setVisibility(View.VISIBLE);
      return;
    }
    this.startConversationText.setVisibility(View.GONE);
  }
}
