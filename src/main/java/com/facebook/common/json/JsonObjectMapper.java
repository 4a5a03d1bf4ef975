/*
 * An ObjectMapper that runs JsonModule.setUp in its constructor, so every instance carries the
 * same setup.
 */
package com.facebook.common.json;

import com.facebook.inject.Injectable;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The app's JSON mapper, set up as {@link JsonModule} binds it.
 */
public class JsonObjectMapper extends ObjectMapper {
  public JsonObjectMapper() {
    JsonModule.setUp(this);
  }

  public static JsonObjectMapper getInstance(Injectable injector) {
    // This cast only works because the ObjectMapper binding holds a JsonObjectMapper.
    return (JsonObjectMapper) injector.getInstance(ObjectMapper.class);
  }
}
