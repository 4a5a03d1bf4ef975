/*
 * Collects the parts of a group-threads fetch through chained setters, each returning the builder.
 * build hands the builder to the FetchGroupThreadsResult constructor, which reads the values back
 * through the getters. Users and the service exception have getters but no setters here, so they
 * always keep their defaults, an empty list and null.
 */
package com.facebook.orca.service.model;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Builds a {@link FetchGroupThreadsResult}. The lists start empty; the client time starts at -1,
 * as for a result with no data.
 */
public class FetchGroupThreadsResultBuilder {
  private DataFreshnessResult dataFreshness;
  private long clientTimeMs = -1;
  /**
   * No default: it stays null unless setThreadsCollection is called, and build does not check it
   * before passing the builder on.
   */
  private ThreadsCollection threadsCollection;
  private List<User> users = ImmutableList.of();
  private List<String> threadKeys = ImmutableList.of();
  private List<String> folderNames = ImmutableList.of();
  /**
   * hasMore stays false and timestamp stays 0 until they are set.
   */
  private boolean hasMore;
  private long timestamp;
  private ServiceException serviceException;

  public DataFreshnessResult getDataFreshness() {
    return dataFreshness;
  }

  public FetchGroupThreadsResultBuilder setDataFreshness(DataFreshnessResult dataFreshness) {
    this.dataFreshness = dataFreshness;
    return this;
  }

  public long getClientTimeMs() {
    return clientTimeMs;
  }

  public FetchGroupThreadsResultBuilder setClientTimeMs(long clientTimeMs) {
    this.clientTimeMs = clientTimeMs;
    return this;
  }

  public ThreadsCollection getThreadsCollection() {
    return threadsCollection;
  }

  public FetchGroupThreadsResultBuilder setThreadsCollection(ThreadsCollection threadsCollection) {
    this.threadsCollection = threadsCollection;
    return this;
  }

  public List<User> getUsers() {
    return users;
  }

  public List<String> getThreadKeys() {
    return threadKeys;
  }

  /**
   * Keeps the reference the caller passes, without making a copy here. Passing null replaces the
   * empty default with null.
   */
  public FetchGroupThreadsResultBuilder setThreadKeys(List<String> threadKeys) {
    this.threadKeys = threadKeys;
    return this;
  }

  public List<String> getFolderNames() {
    return folderNames;
  }

  public FetchGroupThreadsResultBuilder setFolderNames(List<String> folderNames) {
    this.folderNames = folderNames;
    return this;
  }

  public boolean getHasMore() {
    return hasMore;
  }

  public FetchGroupThreadsResultBuilder setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
    return this;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public FetchGroupThreadsResultBuilder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public ServiceException getServiceException() {
    return serviceException;
  }

  /**
   * Each call constructs a new result from the current fields. build does not reset the builder,
   * so it can be called again.
   */
  public FetchGroupThreadsResult build() {
    return new FetchGroupThreadsResult(this);
  }
}
