/*
 * Exposes a Filterable2 so callers can start filtering through it.
 */
package com.facebook.widget.filter;

public interface FilterableProvider {
  public Filterable2 getFilterable();
}
