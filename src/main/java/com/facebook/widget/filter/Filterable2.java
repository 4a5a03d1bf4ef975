/*
 * Contract AsyncFilter implements: start filtering, optionally with a listener, and query its
 * state.
 */
package com.facebook.widget.filter;

public interface Filterable2 {

  public abstract FilterState getFilterState();

  public abstract void filter(CharSequence constraint);

  public abstract void filter(CharSequence constraint,
      FilterListener listener);
}
