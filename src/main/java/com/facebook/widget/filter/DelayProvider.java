/*
 * Supplies the milliseconds AsyncFilter waits before running each request.
 */
package com.facebook.widget.filter;

public interface DelayProvider {
  public long getDelay();
}
