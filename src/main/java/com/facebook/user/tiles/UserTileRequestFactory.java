/*
 * Turns UserTileParams into image fetch requests sized for a tile. getRequest dispatches on the
 * source. A pic square yields its URL for the requested height. A user key is first resolved
 * through the injected UserLookup, which leads to the found user's pic square if any, else a graph
 * picture URL for Facebook keys, else the shared no-image request. Every real request gets the
 * same kind of transform plan and a cache spec sized to the plan's maximum, and the shared
 * instance is created lazily by getInstance.
 */
package com.facebook.user.tiles;

import android.net.Uri;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.config.server.ServerConfigProviders;
import com.facebook.debug.log.DebugLog;
import com.facebook.http.config.HttpConfig;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.ui.images.transform.CropMode;
import com.facebook.ui.images.transform.ResizeConfigBuilder;
import com.facebook.ui.images.transform.TransformPlan;
import com.facebook.ui.images.transform.TransformPlanBuilder;
import com.facebook.user.lookup.UserLookup;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.PicSquareUrlWithSize;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Objects;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class UserTileRequestFactory {

  private static final Class<?> tag = UserTileRequestFactory.class;

  /**
   * A provider, so the lookup is fetched anew on every key request; with UserTileModule's default
   * binding it finds no user and keys go straight to the graph URL fallback.
   */
  private final Provider<UserLookup> userProvider;
  private final Provider<HttpConfig> httpClientProvider;
  private final ErrorReporter errorReporter;

  @Inject
  public UserTileRequestFactory(Provider<UserLookup> userProvider,
      Provider<HttpConfig> httpClientProvider, ErrorReporter errorReporter) {
    this.userProvider = userProvider;
    this.httpClientProvider = httpClientProvider;
    this.errorReporter = errorReporter;
  }

  /**
   * Center-crops to the tile's aspect ratio and accepts a decoded size between half and all of the
   * tile in each dimension, using integer halving; for 100 by 50 the ratio is 2.0, the minimum 50
   * by 25 and the maximum 100 by 50.
   */
  private static TransformPlan createOptions(int width, int height) {
    return new TransformPlanBuilder()
        .setResizeConfig(new ResizeConfigBuilder()
            .setCropMode(CropMode.CENTER)
            .setAspectRatio((float) width / (float) height)
            .setWidthFraction(1.0f)
            .setHeightFraction(1.0f)
            .build())
        .setMinWidth(width / 2)
        .setMinHeight(height / 2)
        .setMaxWidth(width)
        .setMaxHeight(height)
        .build();
  }

  private static ImageParams getPicSquareRequest(PicSquare picSquare, int width, int height) {
    // Only the height is used to choose among the pic square's sizes; the width still shapes the
    // crop through the transform plan.
    PicSquareUrlWithSize picUrl = picSquare.getUrlForSize(height);
    DebugLog.verbose(tag, "Got square profile pic with size %s", picUrl.size);

    TransformPlan options = createOptions(width, height);

    return ImageParams.newBuilder(Uri.parse(picUrl.url))
        .setTransformPlan(options)
        .setCacheSpec(ImageCacheSpec.newBuilder()
            .setDimensions(options.getMaxWidth(), options.getMaxHeight())
            .build())
        .build();
  }

  private ImageParams getUserRequest(User user, UserKey userKey, int width, int height) {
    if (user != null) {
      if (user.getPicSquare() != null) {
        return getPicSquareRequest(user.getPicSquare(), width, height);
      }
      DebugLog.debug(tag, "No square profile pic info for user");
    }

    // Only Facebook keys with an id other than "0" get a graph URL; anything else, including a
    // null key, ends in NO_IMAGE_PARAMS.
    if (userKey != null
        && userKey.getType() == UserSourceType.FACEBOOK
        && !Objects.equal(userKey.getId(), "0")) {
      Uri picUrl = buildPicUrl(userKey.getId(), width, height);

      DebugLog.warn(tag, "Falling back to graph url for pic: "+picUrl, null);

      TransformPlan options = createOptions(width, height);

      return ImageParams.newBuilder(picUrl)
          .setTransformPlan(options)
          .setCacheSpec(ImageCacheSpec.newBuilder()
              .setDimensions(options.getMaxWidth(), options.getMaxHeight())
              .build())
          .build();
    }

    return UrlImage.NO_IMAGE_PARAMS;
  }

  private ImageParams getUserKeyRequest(UserKey userKey, int width, int height) {
    UserLookup userLookup = userProvider.get();
    User user = userLookup.getUser(userKey);
    return getUserRequest(user, userKey, width, height);
  }

  /**
   * appendEncodedPath adds the id as it is, so it must already be path-safe; for id 123 at 100 by
   * 100 this appends 123/picture?type=square&width=100&height=100 to the graph base.
   */
  public final Uri buildPicUrl(String id, int width, int height) {
    return httpClientProvider.get().getGraphUriBuilder()
        .appendEncodedPath(id)
        .appendEncodedPath("picture")
        .appendQueryParameter("type", "square")
        .appendQueryParameter("width", String.valueOf(width))
        .appendQueryParameter("height", String.valueOf(height))
        .build();
  }

  /**
   * A null params yields a null request rather than NO_IMAGE_PARAMS, and UserTileView passes it
   * straight to its image view.
   */
  public final ImageParams getRequest(UserTileParams userTileParams, int width, int height) {
    if (userTileParams == null) {
      return null;
    }

    DebugLog.verbose(tag, "Requested width %s, height %s", width, height);

    switch (userTileParams.getSource()) {
      case PIC_SQUARE:
        return getPicSquareRequest(userTileParams.getPicSquare(), width, height);

      case USER_KEY:
        return getUserKeyRequest(userTileParams.getUserKey(), width, height);

      default:
        throw new IllegalStateException("not reached");
    }
  }



  private static UserTileRequestFactory instance;

  /**
   * Same lazy creation as DefaultTileDrawables.getInstance: built once under the class lock inside
   * the Singleton scope and base context, both left in finally blocks.
   */
  public static UserTileRequestFactory getInstance(Injectable injectable) {
    synchronized (UserTileRequestFactory.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = create(injectable.getInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }

    return instance;
  }

  private static UserTileRequestFactory create(Injectable injectable) {
    return new UserTileRequestFactory(
      injectable.getProvider(UserLookup.class),
      ServerConfigProviders.getHttpConfigProvider(injectable),
      injectable.getInstance(ErrorReporter.class));
  }
}
