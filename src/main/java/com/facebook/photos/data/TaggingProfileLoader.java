package com.facebook.photos.data;

import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfileFactory;
import com.google.common.d.a.s;
import com.google.common.d.a.u;
import com.google.common.d.a.w;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public final class TaggingProfileLoader {
  /**
   * Executors.newSingleThreadExecutor gives one worker thread, so load tasks submitted here run
   * one at a time, in the order they are submitted.
   */
  private final u executor = w.a(Executors.newSingleThreadExecutor());
  final TaggingProfileFactory taggingProfileFactory;

  @Inject
  public TaggingProfileLoader(TaggingProfileFactory taggingProfileFactory) {
    this.taggingProfileFactory = taggingProfileFactory;
  }

  /**
   * The task receives the id lists by key and the fetcher. Its result maps each key to a list of
   * profiles.
   */
  public final s<Map<String, List<TaggingProfile>>> loadProfiles(Map<String, List<String>> map, ContactsFetcher contactsFetcher) {
    return this.executor.a(new TaggingProfileTask(this, map, contactsFetcher));
  }
}
