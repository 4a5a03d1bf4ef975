/*
 * A batch asks each component for its operations, then hands it their results keyed by the
 * operations' names.
 */
package com.facebook.http.protocol;

import java.util.List;
import java.util.Map;

/**
 * A part of a batch of API calls: the operations it adds, and what it does with their results.
 */
public interface BatchComponent {
  List<BatchOperation> createRequests();

  /** Takes the results of its operations, under the operations' names. */
  void onResponse(Map<String, Object> results);
}
