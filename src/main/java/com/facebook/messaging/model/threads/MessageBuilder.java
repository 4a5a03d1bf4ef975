/*
 * Collects the values of a Message through chained setters, each of which returns this builder;
 * build() passes the builder to the Message constructor, which reads the package-private fields
 * directly. The defaults make an untouched builder produce a REGULAR message with DEFAULT
 * publicity, no media, no shares, no extra data and zero times. build() resets nothing, so one
 * builder can make several messages, each from the values set at that moment.
 */
package com.facebook.messaging.model.threads;

import com.facebook.location.Coordinates;
import com.facebook.messaging.model.share.Share;
import com.facebook.ui.media.attachments.MediaResource;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

/**
 * Builds a {@link Message}.
 */
public final class MessageBuilder {
  String id;
  String threadId;
  ThreadKey threadKey;
  UserKey userKey;
  String offlineThreadingId;
  String text;
  long timestampMs;
  long timestampEntryMs;
  long sortingKey;
  ParticipantInfo sender;
  Coordinates coordinates;
  boolean nonAuthoritative;
  /**
   * Default type. Parcelling a message calls name() on this value, which only works when it is
   * non-null.
   */
  MessageType messageType = MessageType.REGULAR;
  String source;
  /**
   * Empty immutable defaults let Message copy these collections without checking for null.
   */
  List<MediaResource> mediaResources = ImmutableList.of();
  List<Share> shares = ImmutableList.of();
  String channel;
  Map<String, String> extraData = ImmutableMap.of();
  String appAttribution;
  Publicity publicity = Publicity.DEFAULT;
  boolean silent;

  /**
   * Package-private, so callers outside the package get a builder through Message.newBuilder().
   */
  MessageBuilder() {
  }

  public MessageBuilder setId(String id) {
    this.id = id;
    return this;
  }

  public MessageBuilder setThreadId(String threadId) {
    this.threadId = threadId;
    return this;
  }

  public MessageBuilder setThreadKey(ThreadKey threadKey) {
    this.threadKey = threadKey;
    return this;
  }

  public MessageBuilder setUserKey(UserKey userKey) {
    this.userKey = userKey;
    return this;
  }

  public MessageBuilder setOfflineThreadingId(String offlineThreadingId) {
    this.offlineThreadingId = offlineThreadingId;
    return this;
  }

  public MessageBuilder setText(String text) {
    this.text = text;
    return this;
  }

  public MessageBuilder setTimestampMs(long timestampMs) {
    this.timestampMs = timestampMs;
    return this;
  }

  public MessageBuilder setTimestampEntryMs(long timestampEntryMs) {
    this.timestampEntryMs = timestampEntryMs;
    return this;
  }

  public MessageBuilder setSortingKey(long sortingKey) {
    this.sortingKey = sortingKey;
    return this;
  }

  public MessageBuilder setSender(ParticipantInfo sender) {
    this.sender = sender;
    return this;
  }

  public MessageBuilder setCoordinates(Coordinates coordinates) {
    this.coordinates = coordinates;
    return this;
  }

  public MessageBuilder setNonAuthoritative(boolean nonAuthoritative) {
    this.nonAuthoritative = nonAuthoritative;
    return this;
  }

  public MessageBuilder setMessageType(MessageType messageType) {
    this.messageType = messageType;
    return this;
  }

  public MessageBuilder setSource(String source) {
    this.source = source;
    return this;
  }

  /** Null is no media. */
  public MessageBuilder setMediaResources(List<MediaResource> mediaResources) {
    // copyOf still throws NullPointerException on a null element inside a non-null list.
    this.mediaResources = mediaResources == null
        ? ImmutableList.<MediaResource>of()
        : ImmutableList.copyOf(mediaResources);
    return this;
  }

  public MessageBuilder setShares(List<Share> shares) {
    // Unlike setMediaResources, this does not accept a null list: copyOf throws
    // NullPointerException on one, and on a null element as well.
    this.shares = ImmutableList.copyOf(shares);
    return this;
  }

  public MessageBuilder setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  public MessageBuilder setExtraData(Map<String, String> extraData) {
    // ImmutableMap.copyOf throws NullPointerException on a null map, key or value, and keeps the
    // source map's iteration order.
    this.extraData = ImmutableMap.copyOf(extraData);
    return this;
  }

  public MessageBuilder setAppAttribution(String appAttribution) {
    this.appAttribution = appAttribution;
    return this;
  }

  public MessageBuilder setPublicity(Publicity publicity) {
    this.publicity = publicity;
    return this;
  }

  public MessageBuilder setSilent(boolean silent) {
    this.silent = silent;
    return this;
  }

  /**
   * Each call makes a new Message. Later changes to the builder do not reach messages already
   * built, because Message copies the collections and the other fields are values or references it
   * keeps.
   */
  public Message build() {
    return new Message(this);
  }
}
