/*
 * Orders map entries by their values parsed as integers, smallest first; a non-numeric value makes
 * the parse throw NumberFormatException.
 */
package com.facebook.common.init;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator<Map.Entry<String, String>> {

  @Override
  public final int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
    return Integer.valueOf(lhs.getValue()) - Integer.valueOf(rhs.getValue());
  }
}
