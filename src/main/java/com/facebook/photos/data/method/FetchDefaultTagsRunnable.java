/*
 * Runnable that calls DefaultTagSuggestionsFetcher.fetchSuggestions, so the fetch runs on the
 * background executor thread.
 */
package com.facebook.photos.data.method;

final class FetchDefaultTagsRunnable implements Runnable {
    final DefaultTagSuggestionsFetcher defaultTagSuggestionsFetcher;

    FetchDefaultTagsRunnable(DefaultTagSuggestionsFetcher fetcher) {
        this.defaultTagSuggestionsFetcher = fetcher;
    }

    @Override
    public final void run() {
        this.defaultTagSuggestionsFetcher.fetchSuggestions();
    }
}
