/*
 * Banner view that inflates the notification layout once, at construction, and fills it from a
 * Message: the sender's name and picture tile, then a one-line snippet with emoji spans.
 * setMessage can be called again to swap the content in place; the manager does this when a new
 * message arrives while the banner is up. The dismiss button's click handler is set separately
 * from the view's own click handler, so a tap on the button and a tap elsewhere take different
 * paths.
 */
package com.facebook.orca.notify;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.Dimens;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.orca.emoji.EmojiRenderer;
import com.facebook.orca.text.MessageTextHelper;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.CustomFrameLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InAppNotificationView extends CustomFrameLayout {
  /**
   * A run of one or more newlines collapses to a single space, so "a\n\nb" becomes "a b".
   */
  private static final Pattern NEWLINES = Pattern.compile("\\n+");

  private final Context context;
  private final EmojiRenderer emojiRenderer;
  private final MessageTextHelper textHelper;

  private Message message;

  private UserTileView userTile;
  private TextView titleView;
  private TextView snippetView;
  private ImageButton dismissButton;

  public InAppNotificationView(
      Context context,
      EmojiRenderer emojiRenderer,
      MessageTextHelper messageTextHelper) {
    super(context);
    this.context = context;
    this.emojiRenderer = emojiRenderer;
    this.textHelper = messageTextHelper;

    initViews();
  }

  private String getNotificationText(Message message) {
    String text = textHelper.getSnippet(message);
    // A null snippet shows as empty text instead of failing.
    if (text == null) {
      text = "";
    } else {
      Matcher newlineMatcher = NEWLINES.matcher(text);
      if (newlineMatcher.find()) {
        text = newlineMatcher.replaceAll(" ");
      }
    }

    return text;
  }

  private void initViews() {
    setContentView(LayoutResourceIds.orca_in_app_notification);
    userTile = (UserTileView) getView(IdRes.notification_user_tile);
    titleView = (TextView) getView(IdRes.notification_title);
    snippetView = (TextView) getView(IdRes.notification_snippet);
    dismissButton = (ImageButton) getView(IdRes.notification_dismiss_button);
  }

  public final Message getMessage() {
    return message;
  }

  public final void setMessage(Message message) {
    this.message = message;
    ParticipantInfo info = message.getSender();
    // Without a sender, the title and tile are cleared so a reused banner does not keep the
    // previous sender.
    if (info != null) {
      titleView.setText(info.getName());
      userTile.setParams(UserTileParams.forPicSquare(info.getPicSquare()));
    } else {
      titleView.setText("");
      userTile.setParams(null);
    }

    SpannableStringBuilder text = new SpannableStringBuilder(getNotificationText(message));
    // The emoji spans use the snippet font dimension, in pixels, so emoji match the text height.
    int textSize = context.getResources().getDimensionPixelSize(
        Dimens.in_app_notification_font_size_dp);
    emojiRenderer.addEmojiSpans(text, textSize);

    snippetView.setText(text);
  }

  /**
   * Only the dismiss button gets this listener; the banner body's click handler is set through
   * setOnClickListener.
   */
  public final void setOnDismissListener(View.OnClickListener listener) {
    dismissButton.setOnClickListener(listener);
  }
}
