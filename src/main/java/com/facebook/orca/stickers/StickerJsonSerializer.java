package com.facebook.orca.stickers;

import android.net.Uri;

import com.facebook.common.json.JsonMapperProvider;
import com.facebook.common.util.JsonNodeUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messaging.model.stickers.Sticker;
import com.fasterxml.jackson.databind.af;
import com.fasterxml.jackson.databind.h.a_2;
import com.fasterxml.jackson.databind.h.l;
import com.fasterxml.jackson.databind.h.v;
import com.fasterxml.jackson.databind.t;
import com.google.common.a.fe;
import com.google.common.a.ff;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Converts stickers, sticker ids and plain strings to and from JSON arrays. Sticker objects use
 * the keys "id", "uri" and "animated_uri", for example
 * [{"id":"42","uri":"…","animated_uri":null}].
 */
public class StickerJsonSerializer
{
  private static StickerJsonSerializer sInstance;
  private final af mapper;

  @Inject
  public StickerJsonSerializer(af mapper)
  {
    this.mapper = mapper;
  }

  /**
   * Lazily creates one shared instance. The class lock makes concurrent first calls build it only
   * once.
   */
  public static StickerJsonSerializer getInstance(InjectorLike injector)
  {
    synchronized (StickerJsonSerializer.class)
    {
      if (sInstance == null)
      {
        // Both scopes are entered before creation and left in finally blocks in reverse order. An
        // exception from createInstance therefore never leaves them entered.
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
          contextScope.enter();
          try
          {
            // Built from the application injector, not the caller's injector, because the instance
            // outlives the caller.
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

  /**
   * An absent "uri" or "animated_uri" value becomes a null Uri.
   */
  private static fe<Sticker> parseStickers(t stickersNode)
  {
    ff builder = fe.f();
    for (int i = 0; i < stickersNode.g(); i++)
    {
      t stickerNode = stickersNode.a(i);
      builder.b(new Sticker(JsonNodeUtil.getString(stickerNode.a("id")), parseUri(stickerNode.a("uri")), parseUri(stickerNode.a("animated_uri"))));
    }
    return builder.b();
  }

  private static String uriToString(Uri uri)
  {
    if (uri != null)
      return uri.toString();
    return null;
  }

  /**
   * Null input gives null, not "[]". An empty list gives "[]".
   */
  public static String serializeStrings(List<String> strings)
  {
    if (strings == null)
      return null;
    // Round-trips with deserializeStrings.
    return buildStringArray(strings).toString();
  }

  private static StickerJsonSerializer createInstance(InjectorLike injector)
  {
    return new StickerJsonSerializer((af)JsonMapperProvider.getMapper(injector));
  }

  private static fe<String> parseStickerIds(t stickersNode)
  {
    ff builder = fe.f();
    for (int i = 0; i < stickersNode.g(); i++)
    {
      builder.b(JsonNodeUtil.getString(stickersNode.a(i).a("id")));
    }
    return builder.b();
  }

  public static String serializeStickers(List<Sticker> stickers)
  {
    if (stickers == null)
      return null;
    return buildStickerArray(stickers).toString();
  }

  /**
   * Returns null instead of parsing when no string value is present.
   */
  private static Uri parseUri(t uriNode)
  {
    String uriString = JsonNodeUtil.getString(uriNode);
    if (uriString != null)
      return Uri.parse(uriString);
    return null;
  }

  /**
   * Writes only the ids, as [{"id":"42"}], which deserializeStickerIds reads back.
   */
  public static String serializeStickerIds(List<Sticker> stickers)
  {
    if (stickers == null)
      return null;
    return buildStickerIdArray(stickers).toString();
  }

  /**
   * Null or empty JSON returns null rather than an empty result. Callers must handle null.
   */
  public final fe<Sticker> deserializeStickers(String json)
  {
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    return parseStickers(this.mapper.a(json));
  }

  public final fe<String> deserializeStrings(String json)
  {
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    t arrayNode = this.mapper.a(json);
    ff builder = fe.f();
    for (int i = 0; i < arrayNode.g(); i++)
    {
      builder.b(arrayNode.a(i).b());
    }
    return builder.b();
  }

  public final fe<String> deserializeStickerIds(String json)
  {
    if (StringUtil.isEmpty((CharSequence) json))
      return null;
    return parseStickerIds(this.mapper.a(json));
  }

  private static a_2 buildStringArray(List<String> strings)
  {
    a_2 array = new a_2(l.a);
    for (String str : strings)
    {
      array.p(str);
    }
    return array;
  }

  private static a_2 buildStickerArray(List<Sticker> stickers)
  {
    a_2 array = new a_2(l.a);
    for (Sticker sticker : stickers)
    {
      v stickerNode = new v(l.a);
      stickerNode.a("id", sticker.getId());
      // A null Uri is written as a null value. parseUri turns it back into null.
      stickerNode.a("uri", uriToString(sticker.getUri()));
      stickerNode.a("animated_uri", uriToString(sticker.getAnimatedUri()));
      array.a(stickerNode);
    }
    return array;
  }

  private static a_2 buildStickerIdArray(List<Sticker> stickers)
  {
    a_2 array = new a_2(l.a);
    for (Sticker sticker : stickers)
    {
      v stickerNode = new v(l.a);
      stickerNode.a("id", sticker.getId());
      array.a(stickerNode);
    }
    return array;
  }
}
