/*
 * Reads facts out of a chat context that decide how it is shown.
 */
package com.facebook.contacts.graphql;

import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.ChatContext;
import com.facebook.graphql.enums.GraphQLChatContextType;

/**
 * What the app reads of a chat context.
 */
public final class ChatContextHelper {
  private ChatContextHelper() {
  }

  /** Whether the context says the contact is near the viewer. */
  public static boolean isNearby(ChatContext chatContext) {
    // A null context type reads as not nearby; a null chatContext throws.
    return chatContext.getContextType() == GraphQLChatContextType.NEARBY;
  }
}
