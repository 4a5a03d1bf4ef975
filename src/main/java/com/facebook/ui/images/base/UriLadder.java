package com.facebook.ui.images.base;

import android.net.Uri;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The UriLadder class consists of an ordered map of Uris indexed by some integer index.  The
 * ladder provides access to the Uri at a particular index, as well as a lookup of the preceding
 * Uris at lower indices, which can be used as fallbacks.
 */

public final class UriLadder {
  /**
   * Uris keyed by their ladder index, in index order.
   */
  private ImmutableSortedMap<Integer, Uri> uriMap = ImmutableSortedMap.of();

  /**
   * Returns the first index from iterator whose Uri equals uri, or null if none match. A null uri
   * fails at once.
   */
  @Nullable
  private Integer findIndex(Uri uri, Iterator<Integer> iterator) {
    Preconditions.checkNotNull(uri);
    while(iterator.hasNext()) {
      Integer index = iterator.next();
      if (uri.equals(uriMap.get(index))) {
        return index;
      }
    }
    return null;
  }

  private boolean isSameAs(UriLadder ladder) {
    return this.uriMap.equals(ladder.uriMap);
  }

  @Nullable
  private Integer indexOfUri(Uri uri) {
    Iterator<Integer> iterator = uriMap.keySet().iterator();
    return findIndex(uri, iterator);
  }

  public final ImmutableSortedMap<Integer, Uri> getUriMap() {
    return uriMap;
  }

  /**
   * Returns the distinct non-null Uris at indices below that of uri, nearest first, or an empty
   * list if uri is not in the ladder. Example: indices 1, 2, 3 holding A, A, B with uri at 4 give
   * [B, A].
   */
  public final List<Uri> getPrecedingUris(Uri uri) {
    Integer index = indexOfUri(uri);
    if (index != null) {
      Uri prev = null;
      LinkedList<Uri> uris = Lists.newLinkedList();
      for (Map.Entry<Integer, Uri> e : uriMap.entrySet()) {
        // Entries are visited in index order, so the first index at or above the match ends the
        // scan.
        if (e.getKey() >= index) {
          break;
        }
        Uri current = e.getValue();
        if (current != null && !current.equals(prev)) {
          prev = current;
          // Adding at the front reverses the order, so the closest fallback comes first.
          uris.addFirst(prev);
        }
      }
      return ImmutableList.copyOf(uris);
    }
    return ImmutableList.of();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null || !(other instanceof UriLadder)) {
      return false;
    }
    // Two ladders are equal when their maps are equal.
    return isSameAs((UriLadder)other);
  }
}
