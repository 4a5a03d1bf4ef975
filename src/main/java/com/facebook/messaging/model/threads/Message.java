/*
 * Holds one message as an immutable value that can only be made through MessageBuilder, whose
 * package-private fields the constructor reads directly. When no thread id was given, the
 * constructor takes it from the thread key. The lists and the extra-data map are copied into Guava
 * immutable collections, so later changes to the builder's inputs never reach the message.
 * writeToParcel and CREATOR.createFromParcel share one wire format: every field is written and
 * read in the same fixed order, so adding or moving a field means changing both methods together.
 * Media resources cross the parcel only as their URIs.
 */
package com.facebook.messaging.model.threads;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.location.Coordinates;
import com.facebook.location.CoordinatesBuilder;
import com.facebook.messaging.model.share.Share;
import com.facebook.ui.media.attachments.MediaResource;
import com.facebook.user.model.UserKey;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * A message of a thread: who sent it when, its text, attachments, shares and place, and whether
 * the server holds it or this device is sending it. Two messages are equal when their ids are.
 */
public final class Message implements Parcelable {
  /**
   * Server id of the message; equals and hashCode look only at this field.
   */
  private final String id;
  private final String threadId;
  private final ThreadKey threadKey;
  private final UserKey userKey;
  private final String offlineThreadingId;
  private final String text;
  private final long timestampMs;
  private final long timestampEntryMs;
  private final long sortingKey;
  private final ParticipantInfo sender;
  private final Coordinates coordinates;
  private final boolean nonAuthoritative;
  private final MessageType messageType;
  private final String source;
  private final ImmutableList<MediaResource> mediaResources;
  private final ImmutableList<Share> shares;
  private final String channel;
  private final ImmutableMap<String, String> extraData;
  private final String appAttribution;
  private final Publicity publicity;
  private final boolean silent;

  /**
   * Takes every value from the builder as it stands. build() calls this, and the builder is not
   * cleared, so it can go on building more messages.
   */
  Message(MessageBuilder builder) {
    id = builder.id;
    threadKey = builder.threadKey;
    // An explicit thread id wins; otherwise the key's thread id is used. Example: threadId null
    // and threadKey ThreadKey("t1", null) give "t1". Both null give null, and so does a key that
    // carries only a pending id.
    threadId = builder.threadId != null || threadKey == null
        ? builder.threadId
        : threadKey.getThreadId();
    userKey = builder.userKey;
    offlineThreadingId = builder.offlineThreadingId;
    text = builder.text;
    timestampMs = builder.timestampMs;
    timestampEntryMs = builder.timestampEntryMs;
    sortingKey = builder.sortingKey;
    sender = builder.sender;
    coordinates = builder.coordinates;
    nonAuthoritative = builder.nonAuthoritative;
    messageType = builder.messageType;
    source = builder.source;
    // ImmutableList.copyOf throws NullPointerException on a null list or element. The builder's
    // collection fields start as empty immutable collections, so one that was never set copies to
    // empty.
    mediaResources = ImmutableList.copyOf(builder.mediaResources);
    shares = ImmutableList.copyOf(builder.shares);
    channel = builder.channel;
    extraData = ImmutableMap.copyOf(builder.extraData);
    appAttribution = builder.appAttribution;
    publicity = builder.publicity;
    silent = builder.silent;
  }

  public static MessageBuilder newBuilder() {
    return new MessageBuilder();
  }

  public String getId() {
    return id;
  }

  public String getThreadId() {
    return threadId;
  }

  public ThreadKey getThreadKey() {
    return threadKey;
  }

  public UserKey getUserKey() {
    return userKey;
  }

  public String getOfflineThreadingId() {
    return offlineThreadingId;
  }

  public String getText() {
    return text;
  }

  public long getTimestampMs() {
    return timestampMs;
  }

  public long getTimestampEntryMs() {
    return timestampEntryMs;
  }

  public long getSortingKey() {
    return sortingKey;
  }

  public ParticipantInfo getSender() {
    return sender;
  }

  /** The id of the sender's user, or null without a sender. */
  public String getSenderId() {
    return sender == null ? null : sender.getUserKey().getId();
  }

  public Coordinates getCoordinates() {
    return coordinates;
  }

  public boolean isNonAuthoritative() {
    return nonAuthoritative;
  }

  public MessageType getMessageType() {
    return messageType;
  }

  public String getSource() {
    return source;
  }

  public ImmutableList<MediaResource> getMediaResources() {
    return mediaResources;
  }

  public ImmutableList<Share> getShares() {
    return shares;
  }

  public String getChannel() {
    return channel;
  }

  public ImmutableMap<String, String> getExtraData() {
    return extraData;
  }

  public String getAppAttribution() {
    return appAttribution;
  }

  public Publicity getPublicity() {
    return publicity;
  }

  /** A silent message notifies nobody. */
  public boolean isSilent() {
    return silent;
  }

  @Override
  public boolean equals(Object other) {
    // Equality rests on the id alone. Two messages with the same id but different text, type or
    // timestamps are equal, and two messages whose ids are both null are equal too.
    return other instanceof Message && Objects.equal(id, ((Message) other).id);
  }

  @Override
  public int hashCode() {
    // Hashes only the id, matching equals.
    return Objects.hashCode(id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of these writes is the wire format and must match createFromParcel step for step.
    dest.writeString(id);
    dest.writeString(threadId);
    dest.writeParcelable(threadKey, flags);
    dest.writeParcelable(userKey, flags);
    dest.writeString(offlineThreadingId);
    dest.writeString(text);
    dest.writeLong(timestampMs);
    dest.writeLong(timestampEntryMs);
    dest.writeLong(sortingKey);
    dest.writeParcelable(sender, flags);
    // A 0/1 flag comes before the seven coordinate values, so the reader knows whether to expect
    // them.
    dest.writeInt(coordinates == null ? 0 : 1);
    if (coordinates != null) {
      // writeValue tags each value with its type. The reader casts latitude, longitude and
      // altitude to Double and the other four to Float, so the written values must keep those
      // types.
      dest.writeValue(coordinates.latitude);
      dest.writeValue(coordinates.longitude);
      dest.writeValue(coordinates.altitude);
      dest.writeValue(coordinates.accuracy);
      dest.writeValue(coordinates.speed);
      dest.writeValue(coordinates.heading);
      dest.writeValue(coordinates.bearing);
    }
    dest.writeInt(nonAuthoritative ? 1 : 0);
    // name() needs a non-null type; the builder defaults it to REGULAR.
    dest.writeString(messageType.name());
    dest.writeString(source);
    // Only each resource's URI is written, and the reader rebuilds every MediaResource from that
    // URI alone.
    List<Uri> uris = Lists.newArrayList();
    for (MediaResource resource : mediaResources) {
      uris.add(resource.getUri());
    }
    dest.writeTypedList(uris);
    dest.writeTypedList(shares);
    dest.writeString(channel);
    dest.writeMap(extraData);
    dest.writeString(appAttribution);
    // Publicity also travels by enum name and must be non-null; the builder defaults it to
    // DEFAULT.
    dest.writeString(publicity.name());
    dest.writeInt(silent ? 1 : 0);
  }

  public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
    @Override
    public Message createFromParcel(Parcel source) {
      // Reads back in exactly the order writeToParcel wrote; each setter call consumes its value
      // before the next one runs.
      MessageBuilder builder = newBuilder()
          .setId(source.readString())
          .setThreadId(source.readString())
          .setThreadKey(source.readParcelable(ThreadKey.class.getClassLoader()))
          .setUserKey(source.readParcelable(UserKey.class.getClassLoader()))
          .setOfflineThreadingId(source.readString())
          .setText(source.readString())
          .setTimestampMs(source.readLong())
          .setTimestampEntryMs(source.readLong())
          .setSortingKey(source.readLong())
          .setSender(source.readParcelable(ParticipantInfo.class.getClassLoader()));
      // Zero means no coordinates were written, so none are read and the builder keeps its null
      // coordinates.
      if (source.readInt() != 0) {
        ClassLoader loader = Message.class.getClassLoader();
        builder.setCoordinates(new CoordinatesBuilder()
            .setLatitude((Double) source.readValue(loader))
            .setLongitude((Double) source.readValue(loader))
            .setAltitude((Double) source.readValue(loader))
            .setAccuracy((Float) source.readValue(loader))
            .setSpeed((Float) source.readValue(loader))
            .setHeading((Float) source.readValue(loader))
            .setBearing((Float) source.readValue(loader))
            .build());
      }
      // valueOf throws IllegalArgumentException for any name that is not a MessageType constant.
      builder.setNonAuthoritative(source.readInt() != 0)
          .setMessageType(MessageType.valueOf(source.readString()))
          .setSource(source.readString());
      // Each URI becomes a new MediaResource holding only that URI.
      List<MediaResource> media = Lists.newArrayList();
      for (Uri uri : source.createTypedArrayList(Uri.CREATOR)) {
        media.add(new MediaResource(uri));
      }
      // readMap fills a map that already exists, so an empty one is made here and later copied
      // into an immutable map by setExtraData.
      Map<String, String> extraData = Maps.newHashMap();
      builder.setMediaResources(media)
          .setShares(source.createTypedArrayList(Share.CREATOR))
          .setChannel(source.readString());
      // The map is read only after shares and channel, which keeps the write order; reading it any
      // earlier would shift every later field.
      source.readMap(extraData, Message.class.getClassLoader());
      return builder.setExtraData(extraData)
          .setAppAttribution(source.readString())
          .setPublicity(Publicity.valueOf(source.readString()))
          .setSilent(source.readInt() != 0)
          .build();
    }

    @Override
    public Message[] newArray(int size) {
      return new Message[size];
    }
  };
}
