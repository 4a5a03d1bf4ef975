/*
 * Null-tolerant readers for Jackson nodes that map an absent node to null or false.
 */
package com.facebook.common.util;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Reads values out of JSON trees.
 */
public final class JsonUtil {
  private JsonUtil() {
  }

  /** The node's text, or null for a missing node or JSON null. */
  public static String asString(JsonNode node) {
    return node == null || node.isNull() ? null : node.asText();
  }

  /** The node's value as a boolean ({@code true} or {@code "true"}), false for a missing node. */
  public static boolean toBoolean(JsonNode node) {
    // For a present node, Jackson's asBoolean decides the result; an object or array node reads as
    // false.
    return node != null && node.asBoolean();
  }
}
