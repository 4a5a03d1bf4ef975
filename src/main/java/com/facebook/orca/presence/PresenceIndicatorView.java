/*
 * Draws a presence status as the left compound drawable of a TextView, with any text beside it.
 * Status, text and the show-icon flag are stored, and every setter re-derives the drawable through
 * updateIcon. The icon therefore always matches the latest status and flag, whichever setter ran
 * last.
 */
package com.facebook.orca.presence;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.R;

import javax.annotation.Nullable;

/**
 * Shows a presence status as an icon, optionally followed by a text such as when the contact was
 * last active. NONE shows no icon.
 */
public class PresenceIndicatorView extends TextView {
  private PresenceStatus status = PresenceStatus.NONE;
  private boolean showIcon = true;

  public PresenceIndicatorView(Context context) {
    super(context);
  }

  public PresenceIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PresenceStatus getStatus() {
    return status;
  }

  /** Shows the status without text. */
  public void setStatus(PresenceStatus status) {
    setStatusWithText(status, null);
  }

  public void setStatusWithText(PresenceStatus status, @Nullable String text) {
    this.status = status;
    setText(text);
    updateIcon();
  }

  /** Whether the icon shows; the text shows either way. */
  public void setShowIcon(boolean showIcon) {
    this.showIcon = showIcon;
    updateIcon();
  }

  private void updateIcon() {
    // Only the left slot gets a drawable. A resource id of 0 clears it, so a hidden icon or an
    // unmapped status leaves no image.
    setCompoundDrawablesWithIntrinsicBounds(showIcon ? iconOf(status) : 0, 0, 0, 0);
  }

  private static int iconOf(PresenceStatus status) {
    // Each of the online and mobile icons is shared by two statuses, and NONE falls to the default
    // of 0.
    switch (status) {
      case ONLINE:
      case AVAILABLE_ON_WEB:
        return R.drawable.orca_presence_online;
      case PUSHABLE:
      case AVAILABLE_ON_MOBILE:
        return R.drawable.orca_presence_mobile;
      case NEARBY:
        return R.drawable.orca_presence_nearby;
      default:
        return 0;
    }
  }
}
