/*
 * Robolectric tests for the image pipeline, run with native graphics so that pixels are real:
 * UrlImage loading through a local ApiServer and the caches, ImageDecoder's sampling and EXIF
 * orientation, and TransformPlan's prediction of sizes and keys. Test pictures are drawn as solid
 * red and blue regions, so a crop, rotation or mirror can be checked by sampling a few pixels
 * against loose colour thresholds. Each Rect predicted by getTransformations is compared with the
 * bitmap that the matching transform or load actually produced.
 */
package com.facebook.ui.images;

import static com.facebook.testing.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import com.facebook.apiserver.ApiServer;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.images.base.ByteArrayImageSource;
import com.facebook.ui.images.base.FileImageSource;
import com.facebook.ui.images.base.ImageSource;
import com.facebook.ui.images.cache.DownsampleMode;
import com.facebook.ui.images.cache.ImageCacheSpec;
import com.facebook.ui.images.decode.ImageDecoder;
import com.facebook.ui.images.decode.OrientationMode;
import com.facebook.ui.images.fetch.ImageFetchDelegate;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.ui.images.transform.CropMode;
import com.facebook.ui.images.transform.ResizeConfigBuilder;
import com.facebook.ui.images.transform.TransformFactory;
import com.facebook.ui.images.transform.TransformPlan;
import com.facebook.ui.images.transform.TransformPlanBuilder;
import com.facebook.widget.images.ImageDownloadListener;
import com.facebook.widget.images.ImageMode;
import com.facebook.widget.images.UrlImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
  private final Application application = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(application);

  /** Red in the outer quarters of its width, blue in the middle half. */
  private static Bitmap redBlueRed(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.RED);
    Paint blue = new Paint();
    blue.setColor(Color.BLUE);
    // In a 400-wide picture the blue band spans x 100 to 300, and in a 300-wide one it spans x 75
    // to 225.
    canvas.drawRect(width / 4, 0, width * 3 / 4, height, blue);
    return bitmap;
  }

  /** Red on the left half, blue on the right. */
  private static Bitmap redLeftBlueRight(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLUE);
    Paint red = new Paint();
    red.setColor(Color.RED);
    // For 400x200, red covers x 0 to 200 and blue covers x 200 to 400.
    canvas.drawRect(0, 0, width / 2, height, red);
    return bitmap;
  }

  private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Quality 100 is JPEG's best setting. PNG ignores it and stays lossless.
    bitmap.compress(format, 100, out);
    return out.toByteArray();
  }

  private static boolean isRed(int color) {
    // The thresholds are loose because JPEG compression and downsampling blur the colours, most of
    // all near the red-blue boundary.
    return Color.red(color) > 200 && Color.blue(color) < 60;
  }

  private static boolean isBlue(int color) {
    return Color.blue(color) > 200 && Color.red(color) < 60;
  }

  /** The tiles' plan: a centre crop to the tile's shape, within half to full tile size. */
  private static TransformPlan tilePlan(int width, int height) {
    // For tilePlan(60, 40) the aspect ratio is 1.5 and the result must lie between 30x20 and
    // 60x40.
    return new TransformPlanBuilder()
        .setResizeConfig(new ResizeConfigBuilder()
            .setCropMode(CropMode.CENTER)
            .setAspectRatio((float) width / height)
            .setWidthFraction(1.0f)
            .setHeightFraction(1.0f)
            .build())
        .setMinWidth(width / 2)
        .setMinHeight(height / 2)
        .setMaxWidth(width)
        .setMaxHeight(height)
        .build();
  }

  @Test
  public void urlImageShowsTheServersPictureAndThenTheMemoryCopy() throws Exception {
    // The PNG is served as a data URI inside the JSON that the server starts with, under the path
    // 4/picture.
    String png = Base64.encodeToString(encode(redBlueRed(400, 100), Bitmap.CompressFormat.PNG),
        Base64.NO_WRAP);
    ApiServer server = ApiServer.start(
        "{\"images\": {\"4/picture\": \"data:image/png;base64," + png + "\"}}");
    // The web sandbox preference is pointed at the local server before the graph URI is built from
    // the HTTP config.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
    Uri picture = HttpConfigProvider.getInstance(injector).getGraphUriBuilder()
        .appendEncodedPath("4").appendEncodedPath("picture")
        .appendQueryParameter("type", "square")
        .appendQueryParameter("width", "50").appendQueryParameter("height", "50")
        .build();
    TransformPlan plan = tilePlan(50, 50);
    // The same params object is reused for the second image below, so both loads use one plan and
    // one cache spec.
    ImageParams params = ImageParams.newBuilder(picture)
        .setTransformPlan(plan)
        .setCacheSpec(ImageCacheSpec.newBuilder().setDimensions(50, 50).build())
        .build();

    final UrlImage first = new UrlImage(application);
    final List<Object> events = new ArrayList<>();
    first.setOnModeChangedListener(events::add);
    first.setOnImageDownloadListener(new ImageDownloadListener() {
      @Override
      public void onImageDownloaded(android.graphics.drawable.Drawable drawable) {
        events.add(drawable);
      }
    });
    first.setImageParams(params);
    // Loading is asynchronous: nothing is shown until the background work hands back to the main
    // looper, which runUntil drains.
    assertNull(first.getImageDrawable());
    runUntil(() -> first.getImageDrawable() instanceof BitmapDrawable);

    // Decoded at a quarter (100x25), the crop keeps the blue middle at the tile's shape.
    Bitmap shown = ((BitmapDrawable) first.getImageDrawable()).getBitmap();
    // For a 100x25 decode, a centre crop to aspect 1 gives 25x25, which is already inside the 25
    // to 50 bounds, so nothing is scaled. The crop spans x 37 to 62 of a band that is blue from 25
    // to 75, hence the blue corners.
    Rect predicted = new Rect(0, 0, 100, 25);
    plan.getTransformations(predicted);
    assertEquals(predicted.width(), shown.getWidth());
    assertEquals(predicted.height(), shown.getHeight());
    assertEquals(shown.getWidth(), shown.getHeight());
    assertTrue(isBlue(shown.getPixel(0, 0)));
    assertTrue(isBlue(shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1)));
    // The mode change is reported before the download listener gets its drawable, and that
    // drawable is the one shown.
    assertEquals(ImageMode.LOADED_IMAGE, events.get(0));
    assertTrue(events.get(1) == first.getImageDrawable());
    // It was written through to the internal file cache too.
    String[] stored = new File(application.getCacheDir(), "image/Simple.1").list();
    assertEquals(2, stored.length);

    // With the server gone, the same key still shows: it comes from the memory cache.
    server.stop();
    final UrlImage second = new UrlImage(application);
    second.setImageParams(params);
    runUntil(() -> second.getImageDrawable() instanceof BitmapDrawable);
    // It is the same Bitmap instance, not an equal copy, and the fetch count is still 1, so the
    // second view made no fetch of its own.
    assertTrue(((BitmapDrawable) second.getImageDrawable()).getBitmap() == shown);
    assertEquals(1, injector.getInstance(ImageFetchDelegate.class).toJson().get("fetches")
        .asInt());

    // No params: the placeholder stays.
    second.setImageParams(UrlImage.NO_IMAGE_PARAMS);
    assertNull(second.getImageDrawable());
  }

  @Test
  public void decoderSamplesAndAppliesTheExifOrientation() throws Exception {
    ImageDecoder decoder = ImageDecoder.getInstance(injector);
    byte[] png = encode(redLeftBlueRight(400, 200), Bitmap.CompressFormat.PNG);
    ImageSource bytes = new ByteArrayImageSource(png);

    // A 400x200 image for 100x100: power-of-two halving until 1.7 times the target area fits.
    Bitmap sampled = decoder.decode(bytes, 100, 100, DownsampleMode.MemoryUsagePowerOfTwo,
        OrientationMode.APPLY_ORIENTATION);
    assertEquals(100, sampled.getWidth());
    assertEquals(50, sampled.getHeight());
    // Width 100 matches dividing by the larger ratio, 400/100 = 4. Width 200 below matches
    // dividing by the smaller one, 200/100 = 2, which gives 200x100.
    assertEquals(100, decoder.decode(bytes, 100, 100, DownsampleMode.MaxScaleNonPowerOfTwo,
        OrientationMode.NO_ORIENTATION).getWidth());
    assertEquals(200, decoder.decode(bytes, 100, 100, DownsampleMode.MinScaleNonPowerOfTwo,
        OrientationMode.NO_ORIENTATION).getWidth());
    // A -1 by -1 target means no downsampling, so the full 400 width comes back.
    assertEquals(400, decoder.decode(bytes, -1, -1, DownsampleMode.MemoryUsagePowerOfTwo,
        OrientationMode.NO_ORIENTATION).getWidth());
    // Bytes that no decoder recognises give null rather than an exception.
    assertNull(decoder.decode(new ByteArrayImageSource(new byte[] {1, 2, 3}), -1, -1,
        DownsampleMode.MemoryUsagePowerOfTwo, OrientationMode.NO_ORIENTATION));

    File jpeg = new File(application.getCacheDir(), "photo.jpg");
    try (FileOutputStream out = new FileOutputStream(jpeg)) {
      // The picture is written as a JPEG file so that ExifInterface can add an orientation tag to
      // it.
      out.write(encode(redLeftBlueRight(400, 200), Bitmap.CompressFormat.JPEG));
    }
    ExifInterface exif = new ExifInterface(jpeg.getPath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION,
        String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
    exif.saveAttributes();

    // Turned a quarter clockwise: the left (red) side is now on top.
    Bitmap rotated = decoder.decode(new FileImageSource(jpeg), 100, 100,
        DownsampleMode.MemoryUsagePowerOfTwo, OrientationMode.APPLY_ORIENTATION);
    // The file is sampled to 100x50 as before and then turned to 50x100. The red left half lands
    // on top, so y 10 is red and y 90 is blue.
    assertEquals(50, rotated.getWidth());
    assertEquals(100, rotated.getHeight());
    assertTrue(isRed(rotated.getPixel(25, 10)));
    assertTrue(isBlue(rotated.getPixel(25, 90)));
    Bitmap unrotated = decoder.decode(new FileImageSource(jpeg), 100, 100,
        DownsampleMode.MemoryUsagePowerOfTwo, OrientationMode.NO_ORIENTATION);
    // Without APPLY_ORIENTATION the tag is ignored and the sample comes back unturned, 100 wide.
    assertEquals(100, unrotated.getWidth());

    // Mirrored: left and right swap, top and bottom stay; the bytes carry the same EXIF.
    exif.setAttribute(ExifInterface.TAG_ORIENTATION,
        String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
    exif.saveAttributes();
    // The bytes are read back from the file so that orientation is applied from an in-memory
    // source as well as from a file.
    Bitmap mirrored = decoder.decode(
        new ByteArrayImageSource(java.nio.file.Files.readAllBytes(jpeg.toPath())), 100, 100,
        DownsampleMode.MemoryUsagePowerOfTwo, OrientationMode.APPLY_ORIENTATION);
    assertEquals(100, mirrored.getWidth());
    assertTrue(isBlue(mirrored.getPixel(10, 25)));
    assertTrue(isRed(mirrored.getPixel(90, 25)));
  }

  @Test
  public void transformPlanPredictsTheSizeAndKeyOfItsTransform() {
    TransformFactory factory = TransformFactory.getInstance();

    // Wider than the tile: the centre is cropped to the tile's shape, then scaled into bounds.
    TransformPlan tile = tilePlan(60, 40);
    // A centre crop of 300x100 to aspect 1.5 gives 150x100 at x 75 to 225, exactly the blue band.
    // Scaling that into the 60x40 maximum makes it 60x40.
    Rect predicted = new Rect(0, 0, 300, 100);
    tile.getTransformations(predicted);
    Bitmap cropped = factory.createTransform(tile).transform(redBlueRed(300, 100));
    assertEquals(predicted.width(), cropped.getWidth());
    assertEquals(predicted.height(), cropped.getHeight());
    assertEquals(60, cropped.getWidth());
    assertEquals(40, cropped.getHeight());
    assertTrue(isBlue(cropped.getPixel(0, 0)));
    assertTrue(isBlue(cropped.getPixel(59, 39)));

    // Bounds enforced: an image within them is left alone, a larger one only scaled down.
    TransformPlan bounded = new TransformPlanBuilder()
        .setResizeConfig(new ResizeConfigBuilder().build())
        .setEnforceBounds(true)
        .build();
    Rect inside = new Rect(0, 0, 100, 70);
    // An empty list means no step is needed, and the rect is left as it was.
    assertTrue(bounded.getTransformations(inside).isEmpty());
    assertEquals(new Rect(0, 0, 100, 70), inside);
    Rect larger = new Rect(0, 0, 240, 160);
    // The rect is updated in place to the predicted size, which the actual transform must then
    // match.
    bounded.getTransformations(larger);
    Bitmap scaled = factory.createTransform(bounded).transform(redBlueRed(240, 160));
    assertEquals(larger.width(), scaled.getWidth());
    assertEquals(larger.height(), scaled.getHeight());

    // Equal plans share a key that the transformation carries; other bounds give another.
    assertEquals(tile.getCacheKey(), tilePlan(60, 40).getCacheKey());
    assertEquals(tile.getCacheKey(), factory.createTransform(tile).getCacheKey());
    assertNotEquals(tile.getCacheKey(), tilePlan(50, 50).getCacheKey());
    assertNotEquals(tile.getCacheKey(), bounded.getCacheKey());
  }
}
