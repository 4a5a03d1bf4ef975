/*
 * Runs tagging-profile lookups off the caller's thread. loadProfiles wraps the id map and contacts
 * fetcher in a TaggingProfileTask and submits it to a private executor, so callers get a
 * ListenableFuture of the per-key profile lists.
 */
package com.facebook.photos.data;

import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfileFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public final class TaggingProfileLoader {
  /**
   * A single worker thread per loader instance, so lookups run one at a time in submission order,
   * and a slow contacts query delays every later loadProfiles call.
   */
  private final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
  final TaggingProfileFactory taggingProfileFactory;

  @Inject
  public TaggingProfileLoader(TaggingProfileFactory taggingProfileFactory) {
    this.taggingProfileFactory = taggingProfileFactory;
  }

  public final ListenableFuture<Map<String, List<TaggingProfile>>> loadProfiles(Map<String, List<String>> map, ContactsFetcher contactsFetcher) {
    return this.executor.submit(new TaggingProfileTask(this, map, contactsFetcher));
  }
}
