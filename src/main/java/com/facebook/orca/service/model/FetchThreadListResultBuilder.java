/*
 * Gathers the parts of a thread-list fetch through chained setters. build passes the builder to
 * the FetchThreadListResult constructor, which reads the values back through the getters. The
 * folder results, the notification setting, the users and the service exception have getters but
 * no setters here, so they keep their defaults: an empty users list and null for the rest. The
 * folder results map is meant to hold nested FetchThreadListResult values keyed by FolderName.
 */
package com.facebook.orca.service.model;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.folders.FolderCounts;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

/**
 * Builds a {@link FetchThreadListResult}. The lists start empty; the client time starts at -1,
 * as for a result with no data.
 */
public class FetchThreadListResultBuilder {
  private DataFreshnessResult dataFreshness;
  private long clientTimeMs = -1;
  /**
   * Unlike FetchThreadListParamsBuilder, which starts at INBOX, there is no default folder here,
   * and build does not fill one in.
   */
  private FolderName folder;
  private ThreadsCollection threads;
  private List<User> users = ImmutableList.of();
  private List<String> threadKeys = ImmutableList.of();
  private List<String> unreadThreadKeys = ImmutableList.of();
  private FolderCounts folderCounts;
  private NotificationSetting notificationSetting;
  private boolean hasMore;
  /**
   * syncTimestamp and lastActionId are 0 until set; hasMore and refreshed start false.
   */
  private long syncTimestamp;
  private boolean refreshed;
  /**
   * Null by default rather than an empty map, and it has no setter, so code that reads
   * getFolderResults must allow for null.
   */
  private Map<FolderName, FetchThreadListResult> folderResults;
  private ServiceException serviceException;
  private long lastActionId;

  public DataFreshnessResult getDataFreshness() {
    return dataFreshness;
  }

  public FetchThreadListResultBuilder setDataFreshness(DataFreshnessResult dataFreshness) {
    this.dataFreshness = dataFreshness;
    return this;
  }

  public long getClientTimeMs() {
    return clientTimeMs;
  }

  public FetchThreadListResultBuilder setClientTimeMs(long clientTimeMs) {
    this.clientTimeMs = clientTimeMs;
    return this;
  }

  public FolderName getFolder() {
    return folder;
  }

  public FetchThreadListResultBuilder setFolder(FolderName folder) {
    this.folder = folder;
    return this;
  }

  public ThreadsCollection getThreads() {
    return threads;
  }

  public FetchThreadListResultBuilder setThreads(ThreadsCollection threads) {
    this.threads = threads;
    return this;
  }

  public List<User> getUsers() {
    return users;
  }

  public List<String> getThreadKeys() {
    return threadKeys;
  }

  /**
   * Like the other list setters, it keeps the reference given. Passing null replaces the empty
   * default with null.
   */
  public FetchThreadListResultBuilder setThreadKeys(List<String> threadKeys) {
    this.threadKeys = threadKeys;
    return this;
  }

  public List<String> getUnreadThreadKeys() {
    return unreadThreadKeys;
  }

  public FetchThreadListResultBuilder setUnreadThreadKeys(List<String> unreadThreadKeys) {
    this.unreadThreadKeys = unreadThreadKeys;
    return this;
  }

  public FolderCounts getFolderCounts() {
    return folderCounts;
  }

  public FetchThreadListResultBuilder setFolderCounts(FolderCounts folderCounts) {
    this.folderCounts = folderCounts;
    return this;
  }

  public NotificationSetting getNotificationSetting() {
    return notificationSetting;
  }

  public boolean getHasMore() {
    return hasMore;
  }

  public FetchThreadListResultBuilder setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
    return this;
  }

  public long getSyncTimestamp() {
    return syncTimestamp;
  }

  public FetchThreadListResultBuilder setSyncTimestamp(long syncTimestamp) {
    this.syncTimestamp = syncTimestamp;
    return this;
  }

  public boolean isRefreshed() {
    return refreshed;
  }

  public FetchThreadListResultBuilder setIsRefreshed(boolean refreshed) {
    this.refreshed = refreshed;
    return this;
  }

  public Map<FolderName, FetchThreadListResult> getFolderResults() {
    return folderResults;
  }

  public ServiceException getServiceException() {
    return serviceException;
  }

  public long getLastActionId() {
    return lastActionId;
  }

  /** The server's count of changes when it gave the list; 0 when not known. */
  public FetchThreadListResultBuilder setLastActionId(long lastActionId) {
    this.lastActionId = lastActionId;
    return this;
  }

  /**
   * Constructs a new result on each call. build does not reset the builder's fields.
   */
  public FetchThreadListResult build() {
    return new FetchThreadListResult(this);
  }
}
