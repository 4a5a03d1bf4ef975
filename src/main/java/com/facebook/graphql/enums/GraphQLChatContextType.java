package com.facebook.graphql.enums;

/**
 * What a chat context tells of a contact.
 */
public enum GraphQLChatContextType {
  /** The contact is near the viewer. */
  NEARBY,
  /** Any other status line. */
  NONE
}
