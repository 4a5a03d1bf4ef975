/*
 * Jackson-filled implementations of the chat context interfaces, which map the JSON keys
 * contextType, status and text onto fields.
 */
package com.facebook.contacts.graphql;

import com.facebook.graphql.enums.GraphQLChatContextType;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Chat contexts as the server gives them.
 */
public final class ChatContextsGraphQLModels {
  private ChatContextsGraphQLModels() {
  }

  public static final class ChatContextModel implements ChatContextsGraphQLInterfaces.ChatContext {
    /**
     * Set by Jackson from the named key; stays null when the key is absent.
     */
    @JsonProperty("contextType")
    private GraphQLChatContextType contextType;

    @JsonProperty("status")
    private StatusModel status;

    @Override
    public GraphQLChatContextType getContextType() {
      return contextType;
    }

    /**
     * Narrows the return type to StatusModel, so callers holding the model need no cast.
     */
    @Override
    public StatusModel getStatus() {
      return status;
    }
  }

  public static final class StatusModel implements ChatContextsGraphQLInterfaces.Status {
    @JsonProperty("text")
    private String text;

    @Override
    public String getText() {
      return text;
    }
  }
}
