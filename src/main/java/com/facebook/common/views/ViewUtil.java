/*
 * Walks up from a view through getParent until it reaches a view of the requested type.
 */
package com.facebook.common.views;

import android.view.View;

import com.google.common.base.Optional;

public final class ViewUtil {
  private ViewUtil() {
  }

  /**
   * The view itself or the nearest of its ancestors that is of the type; absent when none is.
   */
  public static <T> Optional<T> findViewOfType(View view, Class<T> type) {
    Object current = view;
    // The walk stops at the first parent that is not a View, such as the root's ViewParent; a null
    // view gives absent.
    while (current instanceof View) {
      if (type.isInstance(current)) {
        return Optional.of(type.cast(current));
      }
      current = ((View) current).getParent();
    }
    return Optional.absent();
  }
}
