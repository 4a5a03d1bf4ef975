/*
 * Holds mutable per-notification state that handlers read and write while one notification is
 * processed. The mark methods only set their flag to true, so a handled mark never reverts. The
 * sound and vibrate requests can be set either way. The key and timestamp are plain values, null
 * and 0 until set.
 */
package com.facebook.orca.notify;

public final class NotificationFlags {
  private boolean messageForwarded;
  private boolean notificationShown;
  private boolean chatHeadShown;
  private boolean readOnWeb;
  private boolean chatHeadAdded;
  private boolean chatHeadRemoved;
  private boolean pushSent;
  private boolean shouldPlaySound;
  private boolean shouldVibrate;
  private String key;
  private long timestamp;

  public final long getTimestamp() {
    return timestamp;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final void setKey(String key) {
    this.key = key;
  }

  public final void setShouldPlaySound(boolean shouldPlaySound) {
    this.shouldPlaySound = shouldPlaySound;
  }

  public final void setShouldVibrate(boolean shouldVibrate) {
    this.shouldVibrate = shouldVibrate;
  }

  public final boolean isChatHeadAdded() {
    return chatHeadAdded;
  }

  public final void markChatHeadAdded() {
    chatHeadAdded = true;
  }

  public final boolean isChatHeadRemoved() {
    return chatHeadRemoved;
  }

  public final void markChatHeadRemoved() {
    chatHeadRemoved = true;
  }

  public final boolean isMessageForwarded() {
    return messageForwarded;
  }

  public final void markMessageForwarded() {
    messageForwarded = true;
  }

  public final boolean isNotificationShown() {
    return notificationShown;
  }

  public final void markNotificationShown() {
    notificationShown = true;
  }

  public final boolean isChatHeadShown() {
    return chatHeadShown;
  }

  public final void markChatHeadShown() {
    chatHeadShown = true;
  }

  public final boolean isReadOnWeb() {
    return readOnWeb;
  }

  public final void markReadOnWeb() {
    readOnWeb = true;
  }

  public final boolean isPushSent() {
    return pushSent;
  }

  public final void markPushSent() {
    pushSent = true;
  }

  /**
   * Counts only the six handled marks; pushSent, shouldPlaySound and shouldVibrate are excluded.
   * For example, flags with only markPushSent called return false.
   */
  public final boolean hasAnyHandled() {
    return chatHeadAdded || chatHeadRemoved || chatHeadShown || notificationShown
        || messageForwarded || readOnWeb;
  }

  public final boolean isShouldPlaySound() {
    return shouldPlaySound;
  }

  public final boolean isShouldVibrate() {
    return shouldVibrate;
  }

  public final String getKey() {
    return key;
  }
}
