/*
 * Has one method: refresh takes nothing, returns nothing and acts only on the policy's own state.
 */
package com.facebook.http.modules.retry.policy;

/**
 * When an operation's request is sent again after it fails. {@link #refresh} starts its count
 * over for a new operation.
 */
public interface RetryPolicy {
  void refresh();
}
