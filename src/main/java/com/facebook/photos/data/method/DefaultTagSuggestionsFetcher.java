/*
 * Loads and caches the default list of tag suggestions. requestSuggestions answers straight from
 * the cache when it is set. Otherwise it stores the callback and schedules
 * FetchDefaultTagsRunnable on a background thread, which calls fetchSuggestions to run
 * TagSuggestionsHttpHandler through the API runner. Only one pending callback is held, so a second
 * request before the fetch finishes replaces the first, and cancelPending drops it.
 */
package com.facebook.photos.data.method;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.photos.data.TaggingProfileLoader;
import com.facebook.tagging.model.TaggingProfile;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultTagSuggestionsFetcher {
  final ContactsFetcher contactFetcher;
  /**
   * Null means not loaded yet, and the next request starts a fetch; after a failed fetch it holds
   * an empty list, so later requests get that empty list without a new fetch.
   */
  private List<TaggingProfile> cachedSuggestions;
  private final com.facebook.common.errorreporting.ErrorReporter errorReporter;
  private final com.facebook.http.protocol.ApiMethodRunner httpService;
  private final ThreadExecutor ioExecutor;
  private TagSuggestionsCallback pendingCallback;
  final TaggingProfileLoader taggingProfileLoader;

  @Inject
  public DefaultTagSuggestionsFetcher(com.facebook.http.protocol.ApiMethodRunner httpService, ContactsFetcher contactFetcher, com.facebook.common.errorreporting.ErrorReporter errorReporter, ThreadExecutor ioExecutor, TaggingProfileLoader taggingProfileLoader) {
    this.httpService = httpService;
    this.contactFetcher = contactFetcher;
    this.errorReporter = errorReporter;
    this.ioExecutor = ioExecutor;
    this.taggingProfileLoader = taggingProfileLoader;
  }

  final void fetchSuggestions()
  {
    com.facebook.http.protocol.ApiMethodRunnerParams runnerParams = new com.facebook.http.protocol.ApiMethodRunnerParams();
    try {
      this.cachedSuggestions = this.httpService.run(new TagSuggestionsHttpHandler(this), null, runnerParams);
      if (this.pendingCallback != null) {
        this.pendingCallback.onSuggestionsLoaded(this.cachedSuggestions);
      }
    } catch (Exception exception) {
      this.cachedSuggestions = Lists.newArrayList();
      this.errorReporter.report("FetchDefaultTagSuggestions", "FaceRecMethod threw an Error", exception);
    }
    // Cleared whether the fetch succeeded or failed; on failure the pending callback is never
    // invoked.
    this.pendingCallback = null;
  }

  public final void cancelPending() {
    this.pendingCallback = null;
  }

  public final void requestSuggestions(TagSuggestionsCallback callback) {
    if (this.cachedSuggestions != null) {
      callback.onSuggestionsLoaded(this.cachedSuggestions);
    } else {
      this.pendingCallback = callback;
      this.ioExecutor.runOnBackgroundThread("FetchDefaultTagSuggestions", new FetchDefaultTagsRunnable(this));
    }
  }
}
