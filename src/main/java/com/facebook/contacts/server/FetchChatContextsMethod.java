/*
 * API method that loads every contact's chat context: it GETs the list, walks the data array, and
 * maps each entry's id, as a FACEBOOK UserKey, to its chatContext object, converted to a model
 * with the parser's codec. ContactsServiceHandler puts the map into the chat context cache.
 */
package com.facebook.contacts.server;

import com.facebook.contacts.graphql.ChatContextsGraphQLModels.ChatContextModel;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * Fetches the chat contexts of the viewer's contacts with a GET of me/chatcontexts, which answers
 * {@code {"data": [{"id": <user id>, "chatContext": {...}}]}}.
 */
public final class FetchChatContextsMethod
    implements ApiMethod<Void, ImmutableMap<UserKey, ChatContextModel>> {
  @Override
  public ApiRequest getRequest(Void params) {
    return new ApiRequest("fetchChatContexts", "GET", "me/chatcontexts", ImmutableList.of(),
        ApiResponseType.JSONPARSER);
  }

  @Override
  public ImmutableMap<UserKey, ChatContextModel> getResponse(Void params, ApiResponse response)
      throws Exception {
    response.checkStatus();
    JsonParser parser = response.getJsonParser();
    ImmutableMap.Builder<UserKey, ChatContextModel> contexts = ImmutableMap.builder();
    // path never returns null: a missing data field gives a missing node that iterates nothing, so
    // the map comes out empty.
    for (JsonNode entry : parser.<JsonNode>readValueAsTree().path("data")) {
      // Guava's builder fails on build if two entries carry the same id.
      contexts.put(new UserKey(UserSourceType.FACEBOOK, entry.path("id").asText()),
          parser.getCodec().treeToValue(entry.path("chatContext"), ChatContextModel.class));
    }
    return contexts.build();
  }
}
