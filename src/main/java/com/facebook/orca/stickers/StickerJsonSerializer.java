/*
 * Converts stickers, sticker ids and plain strings to and from JSON array text. Each serialize
 * method builds a Jackson tree by hand and returns its toString, with no ObjectMapper involved, so
 * those methods are static. Each deserialize method parses through the injected mapper and walks
 * the array by index, so those need an instance, which getInstance creates once per process. The
 * pairs match by shape: serializeStickers writes id, uri and animated_uri objects for
 * deserializeStickers, serializeStickerIds writes id-only objects for deserializeStickerIds, and
 * serializeStrings writes bare strings for deserializeStrings.
 */
package com.facebook.orca.stickers;

import android.net.Uri;

import com.facebook.common.util.JsonUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messaging.model.stickers.Sticker;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class StickerJsonSerializer
{
  /**
   * Lazily created under the class lock in getInstance and then shared by all callers.
   */
  private static StickerJsonSerializer sInstance;
  private final ObjectMapper mapper;

  @Inject
  public StickerJsonSerializer(ObjectMapper mapper)
  {
    this.mapper = mapper;
  }

  /**
   * The scopes are entered in the order Singleton then context and exited in reverse by nested
   * finally blocks, so they are exited even when creation throws; in that case sInstance stays
   * null and the next call tries again.
   */
  public static StickerJsonSerializer getInstance(InjectorLike injector)
  {
    synchronized (StickerJsonSerializer.class)
    {
      if (sInstance == null)
      {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
          contextScope.enter();
          try
          {
            // Built from the application injector, not the caller's, so the cached instance does
            // not hold the caller's own injector.
            sInstance = createInstance(injector.getApplicationInjector());
          }
          finally
          {
            contextScope.exit();
          }
        }
        finally
        {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return sInstance;
  }

  private static ImmutableList<Sticker> parseStickers(JsonNode stickersNode)
  {
    ImmutableList.Builder<Sticker> builder = ImmutableList.builder();
    // A root that is a plain value has size 0, so it yields an empty list rather than an error.
    for (int i = 0; i < stickersNode.size(); i++)
    {
      JsonNode stickerNode = stickersNode.get(i);
      builder.add(new Sticker(JsonUtil.asString(stickerNode.get("id")), parseUri(stickerNode.get("uri")), parseUri(stickerNode.get("animated_uri"))));
    }
    return builder.build();
  }

  /**
   * Maps a missing URI to null, so the key is still written for a sticker without that URI.
   */
  private static String uriToString(Uri uri)
  {
    if (uri != null)
      return uri.toString();
    return null;
  }

  /**
   * A null list gives null, while an empty list gives "[]", which deserializeStrings reads back as
   * an empty list.
   */
  public static String serializeStrings(List<String> strings)
  {
    if (strings == null)
      return null;
    return buildStringArray(strings).toString();
  }

  private static StickerJsonSerializer createInstance(InjectorLike injector)
  {
    return new StickerJsonSerializer(injector.getInstanceOf(ObjectMapper.class));
  }

  private static ImmutableList<String> parseStickerIds(JsonNode stickersNode)
  {
    ImmutableList.Builder<String> builder = ImmutableList.builder();
    // Only each element's "id" field is read, so full sticker objects from serializeStickers are
    // also accepted here.
    for (int i = 0; i < stickersNode.size(); i++)
    {
      builder.add(JsonUtil.asString(stickersNode.get(i).get("id")));
    }
    return builder.build();
  }

  /**
   * One element per sticker, in list order; for example id "7" with no URIs produces one object
   * whose uri and animated_uri come from uriToString's null.
   */
  public static String serializeStickers(List<Sticker> stickers)
  {
    if (stickers == null)
      return null;
    return buildStickerArray(stickers).toString();
  }

  private static Uri parseUri(JsonNode uriNode)
  {
    String uriString = JsonUtil.asString(uriNode);
    if (uriString != null)
      return Uri.parse(uriString);
    return null;
  }

  public static String serializeStickerIds(List<Sticker> stickers)
  {
    if (stickers == null)
      return null;
    return buildStickerIdArray(stickers).toString();
  }

  public final ImmutableList<Sticker> deserializeStickers(String json)
  {
    // Input that StringUtil.isEmpty accepts returns null, so callers must tell null apart from an
    // empty list.
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    return parseStickers(readTree(json));
  }

  public final ImmutableList<String> deserializeStrings(String json)
  {
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    JsonNode arrayNode = readTree(json);
    ImmutableList.Builder<String> builder = ImmutableList.builder();
    for (int i = 0; i < arrayNode.size(); i++)
    {
      // asText returns a text form for any node type, so a number element such as 5 comes back as
      // "5".
      builder.add(arrayNode.get(i).asText());
    }
    return builder.build();
  }

  public final ImmutableList<String> deserializeStickerIds(String json)
  {
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    return parseStickerIds(readTree(json));
  }

  /**
   * Malformed JSON is a caller's error, so it is thrown unchecked.
   */
  private JsonNode readTree(String json)
  {
    try
    {
      return this.mapper.readTree(json);
    }
    catch (JsonProcessingException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  private static ArrayNode buildStringArray(List<String> strings)
  {
    ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
    for (String str : strings)
    {
      array.add(str);
    }
    return array;
  }

  private static ArrayNode buildStickerArray(List<Sticker> stickers)
  {
    ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
    for (Sticker sticker : stickers)
    {
      ObjectNode stickerNode = new ObjectNode(JsonNodeFactory.instance);
      stickerNode.put("id", sticker.getId());
      stickerNode.put("uri", uriToString(sticker.getUri()));
      stickerNode.put("animated_uri", uriToString(sticker.getAnimatedUri()));
      array.add(stickerNode);
    }
    return array;
  }

  private static ArrayNode buildStickerIdArray(List<Sticker> stickers)
  {
    ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
    for (Sticker sticker : stickers)
    {
      ObjectNode stickerNode = new ObjectNode(JsonNodeFactory.instance);
      stickerNode.put("id", sticker.getId());
      array.add(stickerNode);
    }
    return array;
  }
}
