/*
 * Holds one thread's list-level state as an immutable value that can only be made through the
 * nested Builder. toBuilder copies every field back into a fresh Builder, so an update is
 * toBuilder, then some setters, then build; the original summary is left untouched. The
 * participant, former-participant and sender lists are copied into immutable lists on the way in.
 * writeToParcel and the CREATOR's createFromParcel share one field order, and the two must be
 * changed together.
 */
package com.facebook.messaging.model.threads;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.folders.FolderName;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A thread as a list shows it: its key, name and picture, its participants (present and former)
 * and the latest senders, the snippet and time of its last message, whether it is unread, its
 * folder and notification setting, what the viewer may do with it, and the sequence id that
 * grows with every change.
 */
public final class ThreadSummary implements Parcelable {
  /**
   * Null if never set. getThreadId then throws NullPointerException.
   */
  private final ThreadKey threadKey;
  private final String name;
  private final Uri pictureUri;
  /**
   * Set only together with pictureUri, through setPictureUri, and written to the parcel directly
   * after it.
   */
  private final boolean hasCustomImage;
  private final ImmutableList<ThreadParticipant> participants;
  private final ImmutableList<ThreadParticipant> formerParticipants;
  private final ImmutableList<ParticipantInfo> senders;
  private final String snippet;
  private final long timestampMs;
  private final long sequenceId;
  private final boolean unread;
  private final FolderName folder;
  /**
   * Builds default to NotificationSetting.DEFAULT, so a setting that was never set means
   * notifications on with no mute.
   */
  private final NotificationSetting notificationSetting;
  private final boolean canonical;
  private final boolean editable;
  private final boolean canManage;

  /**
   * Every field is either an immutable value or a copied list, so changing the builder after
   * build() never alters this summary.
   */
  ThreadSummary(Builder builder) {
    threadKey = builder.threadKey;
    name = builder.name;
    pictureUri = builder.pictureUri;
    hasCustomImage = builder.hasCustomImage;
    participants = ImmutableList.copyOf(builder.participants);
    formerParticipants = ImmutableList.copyOf(builder.formerParticipants);
    senders = ImmutableList.copyOf(builder.senders);
    snippet = builder.snippet;
    timestampMs = builder.timestampMs;
    sequenceId = builder.sequenceId;
    unread = builder.unread;
    folder = builder.folder;
    notificationSetting = builder.notificationSetting;
    canonical = builder.canonical;
    editable = builder.editable;
    canManage = builder.canManage;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** A builder holding this thread's values, to change some of them. */
  public Builder toBuilder() {
    // Fields are assigned directly, without the setters. The lists are already immutable, so the
    // builder and this summary can share them without either one changing the other.
    Builder builder = new Builder();
    builder.threadKey = threadKey;
    builder.name = name;
    builder.pictureUri = pictureUri;
    builder.hasCustomImage = hasCustomImage;
    builder.participants = participants;
    builder.formerParticipants = formerParticipants;
    builder.senders = senders;
    builder.snippet = snippet;
    builder.timestampMs = timestampMs;
    builder.sequenceId = sequenceId;
    builder.unread = unread;
    builder.folder = folder;
    builder.notificationSetting = notificationSetting;
    builder.canonical = canonical;
    builder.editable = editable;
    builder.canManage = canManage;
    return builder;
  }

  public String getThreadId() {
    // Needs a thread key: a summary built without one throws NullPointerException here. For a key
    // that carries only a pending id, the result is null.
    return threadKey.getThreadId();
  }

  public ThreadKey getThreadKey() {
    return threadKey;
  }

  /** The thread's own name, or null when it has none and is named after its participants. */
  public String getName() {
    return name;
  }

  public Uri getPictureUri() {
    return pictureUri;
  }

  public boolean hasCustomImage() {
    return hasCustomImage;
  }

  public ImmutableList<ThreadParticipant> getParticipants() {
    return participants;
  }

  public ImmutableList<ThreadParticipant> getFormerParticipants() {
    return formerParticipants;
  }

  public ImmutableList<ParticipantInfo> getSenders() {
    return senders;
  }

  public String getSnippet() {
    return snippet;
  }

  public long getTimestampMs() {
    return timestampMs;
  }

  public long getSequenceId() {
    return sequenceId;
  }

  public boolean isUnread() {
    return unread;
  }

  public FolderName getFolder() {
    return folder;
  }

  public NotificationSetting getNotificationSetting() {
    return notificationSetting;
  }

  /** A canonical thread is the one-to-one thread of two users. */
  public boolean isCanonical() {
    return canonical;
  }

  /**
   * Every thread that is not canonical counts as a group thread; there is no third kind.
   */
  public boolean isGroupThread() {
    return !canonical;
  }

  public boolean isEditable() {
    return editable;
  }

  public boolean canManage() {
    return canManage;
  }

  /** Group threads show a description of their participants under the name. */
  public boolean shouldShowDescription() {
    return isGroupThread();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match createFromParcel. hasCustomImage is written directly after pictureUri
    // because the reader takes both as the two arguments of setPictureUri.
    dest.writeParcelable(threadKey, flags);
    dest.writeString(name);
    dest.writeParcelable(pictureUri, flags);
    dest.writeInt(hasCustomImage ? 1 : 0);
    dest.writeTypedList(participants);
    dest.writeTypedList(formerParticipants);
    dest.writeTypedList(senders);
    dest.writeString(snippet);
    dest.writeLong(timestampMs);
    dest.writeLong(sequenceId);
    dest.writeInt(unread ? 1 : 0);
    // FolderName and NotificationSetting go through writeParcelable, which records their class so
    // the reader can find each CREATOR. The notification setting travels as its single preference
    // value.
    dest.writeParcelable(folder, flags);
    dest.writeParcelable(notificationSetting, flags);
    dest.writeInt(canonical ? 1 : 0);
    dest.writeInt(editable ? 1 : 0);
    dest.writeInt(canManage ? 1 : 0);
  }

  public static final Parcelable.Creator<ThreadSummary> CREATOR =
      new Parcelable.Creator<ThreadSummary>() {
        @Override
        public ThreadSummary createFromParcel(Parcel source) {
          // The setter chain runs top to bottom and each argument is read as its setter is
          // reached, so the order of the chain is the read order.
          ClassLoader loader = ThreadSummary.class.getClassLoader();
          return newBuilder()
              .setThreadKey(source.readParcelable(loader))
              .setName(source.readString())
              .setPictureUri(source.readParcelable(Uri.class.getClassLoader()), source.readInt() != 0)
              .setParticipants(source.createTypedArrayList(ThreadParticipant.CREATOR))
              .setFormerParticipants(source.createTypedArrayList(ThreadParticipant.CREATOR))
              .setSenders(source.createTypedArrayList(ParticipantInfo.CREATOR))
              .setSnippet(source.readString())
              .setTimestampMs(source.readLong())
              .setSequenceId(source.readLong())
              .setUnread(source.readInt() != 0)
              .setFolder(source.readParcelable(loader))
              .setNotificationSetting(source.readParcelable(loader))
              .setCanonical(source.readInt() != 0)
              .setEditable(source.readInt() != 0)
              .setCanManage(source.readInt() != 0)
              .build();
        }

        @Override
        public ThreadSummary[] newArray(int size) {
          return new ThreadSummary[size];
        }
      };

  /** Builds a {@link ThreadSummary}. */
  public static final class Builder {
    private ThreadKey threadKey;
    private String name;
    private Uri pictureUri;
    private boolean hasCustomImage;
    /**
     * With empty defaults, a list that is never set builds as an empty list, never as null.
     */
    private ImmutableList<ThreadParticipant> participants = ImmutableList.of();
    private ImmutableList<ThreadParticipant> formerParticipants = ImmutableList.of();
    private ImmutableList<ParticipantInfo> senders = ImmutableList.of();
    private String snippet;
    private long timestampMs;
    private long sequenceId;
    private boolean unread;
    /**
     * An unset folder is INBOX.
     */
    private FolderName folder = FolderName.INBOX;
    private NotificationSetting notificationSetting = NotificationSetting.DEFAULT;
    private boolean canonical;
    private boolean editable;
    private boolean canManage;

    Builder() {
    }

    public Builder setThreadKey(ThreadKey threadKey) {
      this.threadKey = threadKey;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * The URI and the custom-image flag are set in one call, so they cannot be changed apart.
     */
    public Builder setPictureUri(Uri pictureUri, boolean hasCustomImage) {
      this.pictureUri = pictureUri;
      this.hasCustomImage = hasCustomImage;
      return this;
    }

    public Builder setParticipants(List<ThreadParticipant> participants) {
      // copyOf throws NullPointerException on a null list or a null element, so pass an empty list
      // when there are no participants.
      this.participants = ImmutableList.copyOf(participants);
      return this;
    }

    public Builder setFormerParticipants(List<ThreadParticipant> formerParticipants) {
      this.formerParticipants = ImmutableList.copyOf(formerParticipants);
      return this;
    }

    public Builder setSenders(List<ParticipantInfo> senders) {
      this.senders = ImmutableList.copyOf(senders);
      return this;
    }

    public Builder setSnippet(String snippet) {
      this.snippet = snippet;
      return this;
    }

    public Builder setTimestampMs(long timestampMs) {
      this.timestampMs = timestampMs;
      return this;
    }

    public Builder setSequenceId(long sequenceId) {
      this.sequenceId = sequenceId;
      return this;
    }

    public Builder setUnread(boolean unread) {
      this.unread = unread;
      return this;
    }

    public Builder setFolder(FolderName folder) {
      this.folder = folder;
      return this;
    }

    public Builder setNotificationSetting(NotificationSetting notificationSetting) {
      this.notificationSetting = notificationSetting;
      return this;
    }

    public Builder setCanonical(boolean canonical) {
      this.canonical = canonical;
      return this;
    }

    public Builder setEditable(boolean editable) {
      this.editable = editable;
      return this;
    }

    public Builder setCanManage(boolean canManage) {
      this.canManage = canManage;
      return this;
    }

    /**
     * Can be called more than once; each call makes a new summary from the current values.
     */
    public ThreadSummary build() {
      return new ThreadSummary(this);
    }
  }
}
