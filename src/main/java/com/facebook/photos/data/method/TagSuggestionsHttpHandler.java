/*
 * ApiMethod that asks the server for suggested photo tags and turns the reply into
 * TaggingProfiles. getRequest builds the same JSON GET request every time. getResponse parses the
 * reply, collects the suggested ids and resolves them through the fetcher's TaggingProfileLoader,
 * blocking until that future completes. It returns null when the status is not 200 or no usable
 * suggestions are found.
 */
package com.facebook.photos.data.method;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.tagging.model.TaggingProfile;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.http.message.BasicNameValuePair;

public final class TagSuggestionsHttpHandler implements ApiMethod<Object, List<TaggingProfile>> {
  final DefaultTagSuggestionsFetcher fetcher;

  public TagSuggestionsHttpHandler(DefaultTagSuggestionsFetcher defaultTagSuggestionsFetcher) {
      fetcher = defaultTagSuggestionsFetcher;
  }

  private static ApiRequest buildRequest()
  {
    ImmutableList.Builder paramsBuilder = ImmutableList.builder();
    paramsBuilder.add(new BasicNameValuePair("format", "JSON"));
    // The request carries no per-call values, so the params passed to getRequest are ignored.
    return ApiRequest.newBuilder().setName("facerec").setMethod("GET").setRelativeUri("method/photos.getSuggestedTags").setParameters(paramsBuilder.build()).setResponseType(ApiResponseType.JSON).build();
  }

  private List<TaggingProfile> parseSuggestions(ApiResponse response)
    throws InterruptedException, ExecutionException
  {
    if (response.getStatusCode() == 200)
    {
      JsonNode root = response.getResponseNode();
      if (root == null)
        return null;
      // Each top-level field is tried in turn. The first one with no error and a tags node whose
      // first element has suggestions decides the result, and later fields are not read.
      Iterator fieldIterator = root.fields();
      while (fieldIterator.hasNext())
      {
        JsonNode value = (JsonNode)((Map.Entry)fieldIterator.next()).getValue();
        if (value.get("error") == null) {
          JsonNode tags = value.get("tags");
          if (tags != null) {
            JsonNode suggestions = tags.get(0).get("suggestions");
            if (suggestions != null)
            {
              List ids = Lists.newArrayList();
              Iterator suggestionIterator = suggestions.elements();
              while (suggestionIterator.hasNext())
              {
                JsonNode idNode = ((JsonNode)suggestionIterator.next()).get("id");
                // Suggestions without an id node are skipped.
                if (idNode != null)
                  ids.add(idNode.asText());
              }
              // All suggested ids go under a single "-1" key
              Map idsByKey = Maps.newHashMap();
              idsByKey.put("-1", ids);
              // get() blocks this thread until the loader's worker finishes, and a failure there
              // surfaces as ExecutionException. Ids that resolve to no contact are dropped, so the
              // list can be shorter than the suggestions.
              return (List)((Map)fetcher.taggingProfileLoader.loadProfiles(
                idsByKey,
                fetcher.contactFetcher).get()).get("-1");
            }
          }
        }
      }
      return null;
    }
    return null;
  }

    @Override
    public ApiRequest getRequest(Object params) {
        return buildRequest();
    }

    @Override
    public List<TaggingProfile> getResponse(Object params, ApiResponse response) throws InterruptedException, ExecutionException {
        return parseSuggestions(response);
    }
}
