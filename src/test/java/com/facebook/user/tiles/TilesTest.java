/*
 * Checks user tiles under Robolectric's native graphics by rendering into bitmaps and sampling
 * pixel colours. UserTileRequestFactory decides the picture URI, either the user's picture
 * endpoint on a local ApiServer or a pic-square URL; DefaultTileDrawables supplies placeholders
 * per key type; UserTileView loads the picture and draws a badge over it; TileRenderer draws the
 * badge alone. The server address goes into shared preferences as the web sandbox before any
 * request is built, so picture URLs point at that server. Colours are compared per channel with a
 * small tolerance.
 */
package com.facebook.user.tiles;

import static com.facebook.testing.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.PicSquareUrlWithSize;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.widget.images.UrlImage;
import com.facebook.widget.tiles.TileRenderer;
import com.facebook.widget.tiles.TileType;
import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesTest {
  /**
   * Expected colours of the placeholder background, shapes and badges, compared to sampled pixels
   * through assertColor.
   */
  private static final int DEFAULT_COLOR = Color.rgb(204, 211, 224);
  private static final int USER_SHAPE = Color.rgb(74, 88, 120);
  private static final int EMAIL_SHAPE = Color.rgb(46, 125, 50);
  private static final int FACEBOOK_BADGE = Color.rgb(59, 89, 152);
  private static final int MESSENGER_BADGE = Color.rgb(0, 132, 255);

  private final Application application = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(application);

  /**
   * Builds a FACEBOOK-sourced user; a null pic square leaves the picture to the server endpoint.
   */
  private static User user(String id, PicSquare picSquare) {
    return new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, id)
        .setPicSquare(picSquare).build();
  }

  /**
   * A drawable paints inside its bounds, so they are set to the bitmap's size before drawing.
   */
  private static Bitmap render(Drawable drawable, int size) {
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, size, size);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * A view outside a window is never measured or laid out, so both are done by hand at exactly
   * size by size; otherwise it would draw at zero size.
   */
  private static Bitmap render(View view, int size) {
    view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, size, size);
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * Each RGB channel may be off by up to 7 to absorb scaling and anti-aliasing; alpha is not
   * compared, and the actual colour in hex is the failure message.
   */
  private static void assertColor(int expected, int actual) {
    assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
        && Math.abs(Color.green(expected) - Color.green(actual)) < 8
        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
  }

  @Test
  public void tileShowsTheUsersPictureFromTheServerUnderItsBadge() throws Exception {
    // A 200 by 200 red PNG is served as a base64 data URI for the "4/picture" path, so a red pixel
    // proves the fetched picture was drawn.
    Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    red.compress(Bitmap.CompressFormat.PNG, 100, png);
    ApiServer server = ApiServer.start("{\"images\": {\"4/picture\": \"data:image/png;base64,"
        + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}}");
    // Committed before any request is built, so picture URLs use the test server's host and port.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
    try {
      // Without a pic square, the user's graph picture on the API server.
      UserTileRequestFactory requests = UserTileRequestFactory.getInstance(injector);
      User withoutPicture = user("4", null);
      // The requested width and height, 60 and 40, are passed through as query parameters.
      assertEquals("http://" + server.getHostAndPort()
              + "/4/picture?type=square&width=60&height=40",
          requests.getRequest(UserTileParams.forUser(withoutPicture, null), 60, 40)
              .getUri().toString());
      // With one, its URL for the tile's height.
      PicSquare picSquare = new PicSquare(ImmutableList.of(
          new PicSquareUrlWithSize(50, "http://pics/5_50"),
          new PicSquareUrlWithSize(100, "http://pics/5_100")));
      // With a pic square the URL is picked by the height: 60 selects the 100 entry, the smallest
      // at least 60, while the cache spec keeps the requested 200 by 60.
      ImageParams square = requests.getRequest(
          UserTileParams.forUser(user("5", picSquare), TileType.FACEBOOK), 200, 60);
      assertEquals("http://pics/5_100", square.getUri().toString());
      assertEquals(200, square.getCacheSpec().getWidth());
      assertEquals(60, square.getCacheSpec().getHeight());

      // The placeholders: a user shape or an email shape on the default colour.
      DefaultTileDrawables tiles = DefaultTileDrawables.getInstance(injector);
      // The centre pixel is the shape and a corner pixel is the background.
      Bitmap userTile = render(tiles.getDrawable(withoutPicture.getUserKey(), 48, 48), 48);
      assertColor(USER_SHAPE, userTile.getPixel(24, 24));
      assertColor(DEFAULT_COLOR, userTile.getPixel(1, 1));
      Bitmap emailTile = render(
          tiles.getDrawable(new UserKey(UserSourceType.EMAIL, "a@b.c"), 48, 48), 48);
      assertColor(EMAIL_SHAPE, emailTile.getPixel(24, 24));
      assertColor(DEFAULT_COLOR, emailTile.getPixel(1, 1));

      // The view fetches the picture and draws the badge over its corner.
      UserTileView view = new UserTileView(application);
      view.setParams(UserTileParams.forUser(withoutPicture, TileType.MESSENGER));
      // The image view is the tile view's first child.
      UrlImage image = (UrlImage) view.getChildAt(0);
      // The placeholder is captured before the load finishes so runUntil can spin the main looper
      // until the drawable is replaced.
      Drawable placeholder = image.getImageDrawable();
      runUntil(() -> image.getImageDrawable() != placeholder);
      // At 50 pixels, the centre shows the red picture and the pixel at 45, 45 shows the badge.
      Bitmap shown = render(view, 50);
      assertColor(Color.RED, shown.getPixel(25, 25));
      assertColor(MESSENGER_BADGE, shown.getPixel(45, 45));
    } finally {
      // Stopped in finally so a failed assertion does not leave the server running.
      server.stop();
    }
  }

  @Test
  public void keysWithoutAGraphPictureKeepTheirPlaceholderAtTheStyledSize() {
    UserTileRequestFactory requests = UserTileRequestFactory.getInstance(injector);
    // Null params give no request, and a FACEBOOK key with id "0" gives none either, so the tile
    // keeps its placeholder.
    assertNull(requests.getRequest(null, 50, 50));
    assertNull(requests.getRequest(UserTileParams.forUserKey(
        new UserKey(UserSourceType.FACEBOOK, "0")), 50, 50));

    // The tileSize attribute of 30dp gives a 30 pixel placeholder at this test's density.
    UserTileView view = new UserTileView(application, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.tileSize, "30dp").build());
    UrlImage image = (UrlImage) view.getChildAt(0);
    assertEquals(30, image.getImageDrawable().getIntrinsicWidth());
    assertColor(USER_SHAPE, render(image.getImageDrawable(), 30).getPixel(15, 15));
    // Setting an EMAIL key swaps the placeholder to the email shape on the same image view.
    view.setParams(UserTileParams.forUserKey(new UserKey(UserSourceType.EMAIL, "a@b.c")));
    assertColor(EMAIL_SHAPE, render(image.getImageDrawable(), 30).getPixel(15, 15));
    // Unstyled, the tile is 50dp.
    assertEquals(50, ((UrlImage) new UserTileView(application).getChildAt(0))
        .getImageDrawable().getIntrinsicWidth());
  }

  @Test
  public void rendererDrawsTheBadgeOfTheTileType() {
    View view = new View(application);
    TileRenderer renderer = new TileRenderer(view);
    // Null attributes and style 0 leave the renderer with its defaults.
    renderer.init(null, 0);
    Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The same canvas is reused, so each draw paints over the last; NONE leaves the corner pixel
    // fully transparent.
    renderer.draw(canvas, TileType.NONE, 60);
    assertEquals(0, bitmap.getPixel(50, 50));
    renderer.draw(canvas, TileType.FACEBOOK, 60);
    assertColor(FACEBOOK_BADGE, bitmap.getPixel(50, 50));
    // The pixel at 35, 35 stays transparent, so the badge covers only the corner.
    assertEquals(0, bitmap.getPixel(35, 35));
    renderer.draw(canvas, TileType.MESSENGER, 60);
    assertColor(MESSENGER_BADGE, bitmap.getPixel(50, 50));
  }
}
