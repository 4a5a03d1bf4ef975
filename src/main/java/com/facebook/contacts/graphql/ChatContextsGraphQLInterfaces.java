/*
 * Read-only views of a chat context and its status text, implemented by the JSON models.
 */
package com.facebook.contacts.graphql;

import com.facebook.graphql.enums.GraphQLChatContextType;

/**
 * What the app reads of a chat context: the line shown under a contact's name, such as being
 * nearby.
 */
public final class ChatContextsGraphQLInterfaces {
  private ChatContextsGraphQLInterfaces() {
  }

  public interface ChatContext {
    GraphQLChatContextType getContextType();

    Status getStatus();
  }

  public interface Status {
    String getText();
  }
}
