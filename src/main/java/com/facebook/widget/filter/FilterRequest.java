/*
 * One filter call, carried from filter() through the worker to the result handler.
 */
package com.facebook.widget.filter;

final class FilterRequest {
  CharSequence constraint;
  FilterResults results;
  FilterListener listener;
  int requestId;
}
