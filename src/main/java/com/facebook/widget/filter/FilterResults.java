/*
 * Output of performFiltering; count is passed to onFilterComplete.
 */
package com.facebook.widget.filter;

public final class FilterResults {
  public Object values;
  public int count;
}
