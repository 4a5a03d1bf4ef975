/*
 * Holds the arguments of a thread-list fetch behind chained setters, with defaults set on the
 * fields. build passes the builder to the FetchThreadListParams constructor, which reads the
 * values through the getters.
 */
package com.facebook.orca.service.model;

import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.messaging.model.folders.FolderName;

/**
 * Builds {@link FetchThreadListParams}: by default the newest 20 threads of the inbox, from the
 * store when it holds them. For more threads, the timestamp is that of the oldest thread loaded.
 */
public class FetchThreadListParamsBuilder {
  private FreshnessPolicy fetchType = FreshnessPolicy.STALE_DATA_OKAY;
  private FolderName folder = FolderName.INBOX;
  private long timestamp;
  /**
   * setThreadCount does no range check, so any int, even 0 or a negative count, reaches the params
   * unchanged.
   */
  private int threadCount = 20;

  public FreshnessPolicy getFetchType() {
    return fetchType;
  }

  public FetchThreadListParamsBuilder setFetchType(FreshnessPolicy fetchType) {
    this.fetchType = fetchType;
    return this;
  }

  public FolderName getFolder() {
    return folder;
  }

  public FetchThreadListParamsBuilder setFolder(FolderName folder) {
    this.folder = folder;
    return this;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public FetchThreadListParamsBuilder setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public int getThreadCount() {
    return threadCount;
  }

  public FetchThreadListParamsBuilder setThreadCount(int threadCount) {
    this.threadCount = threadCount;
    return this;
  }

  /**
   * Makes a new params object on each call. The builder keeps its values, so the same settings can
   * be built again, for example with only the timestamp changed.
   */
  public FetchThreadListParams build() {
    return new FetchThreadListParams(this);
  }
}
