/*
 * AsyncFilter callbacks: state changes and each request's result count.
 */
package com.facebook.widget.filter;

public interface FilterListener {
  public void onFilterStateChanged(FilterState state);
  public void onFilterComplete(int count);
}
