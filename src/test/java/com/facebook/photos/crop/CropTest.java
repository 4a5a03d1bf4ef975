/*
 * Drives the crop screen under Robolectric with native graphics on a 720x1280-pixel screen.
 * startHost writes a 1200x800 PNG, opens the host activity on it and draws the layout once so that
 * the selection exists. Tests then move the selection with synthetic touches through drag and read
 * it back in picture pixels. They read it either from the layout or from the result the host sets
 * when it closes. One test builds the layout directly around a rotated bitmap instead of using the
 * host.
 */
package com.facebook.photos.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.R;
import com.facebook.bitmaps.TransformedBitmap;
import com.facebook.photos.crop.layout.CropAreaException;
import com.facebook.photos.crop.layout.CropImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The crop screen: CropImageLayout on its host shows a picture, its selection is moved and
 * resized by touch, and the host returns the selection in picture pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropTest {
  /**
   * Gives each test a fresh directory for the picture file.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void hostShowsThePictureAndReturnsHalfOfItAsTheSelection() throws Exception {
    Activity host = startHost("false");
    // The 1200x800 picture is shown 720 wide, at 5/3 picture pixels to a view pixel.
    assertEquals(new Rect(300, 200, 900, 600), cropLayout(host).getCropArea());

    // The result is read only after back is pressed, the step that ends the screen.
    host.onBackPressed();
    Intent result = shadowOf(host).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    assertEquals(new Rect(300, 200, 900, 600),
        result.getParcelableExtra(CropImageActivity.EXTRA_CROP_AREA));
  }

  @Test
  public void hostWithoutAPathCloses() {
    // With no intent extras there is no picture to show, and the host is already finishing once
    // setup returns.
    assertTrue(Robolectric.buildActivity(CropImageActivity.class).setup().get().isFinishing());
  }

  @Test
  public void cornersResizeTheSelectionAboveTheLeastSize() throws Exception {
    CropImageLayout layout = cropLayout(startHost("false"));
    // The child at index 4 is taken as the bottom-right corner handle, and the touch starts 40
    // pixels inside its top-left so that it lands on the handle.
    View bottomRight = layout.getChildAt(4);
    float x = bottomRight.getLeft() + 40;
    float y = bottomRight.getTop() + 40;
    // At 5/3, the 60 and 30 view pixels become 100 and 50 picture pixels, so the right edge moves
    // from 900 to 1000 and the bottom from 600 to 650.
    drag(layout, x, y, x + 60, y + 30);
    assertEquals(new Rect(300, 200, 1000, 650), layout.getCropArea());

    // Within 80 view pixels of the opposite corner the move is refused.
    x = layout.getChildAt(4).getLeft() + 40;
    // The handle's position is read again because the previous drag moved it.
    y = layout.getChildAt(4).getTop() + 40;
    // The selection is now 700 picture pixels wide, which is 420 view pixels. Moving 400 left
    // would leave 20, below the 80-pixel floor, so the whole move is dropped.
    drag(layout, x, y, x - 400, y);
    assertEquals(new Rect(300, 200, 1000, 650), layout.getCropArea());
  }

  @Test
  public void squareSelectionStaysSquareWhenACornerMoves() throws Exception {
    CropImageLayout layout = cropLayout(startHost("true"));
    // Square mode starts from a 400-pixel square, half the picture's shorter side, centred.
    assertEquals(new Rect(400, 200, 800, 600), layout.getCropArea());

    View bottomRight = layout.getChildAt(4);
    float x = bottomRight.getLeft() + 40;
    float y = bottomRight.getTop() + 40;
    // The same move of 100 by 50 picture pixels grows both sides by 100, the larger of the two,
    // keeping width and height equal.
    drag(layout, x, y, x + 60, y + 30);
    assertEquals(new Rect(400, 200, 900, 700), layout.getCropArea());
  }

  @Test
  public void selectionDragsWithinThePicture() throws Exception {
    CropImageLayout layout = cropLayout(startHost("false"));
    // Touching the centre lands inside the selection and away from its corners, so the whole
    // selection moves.
    float x = layout.getWidth() / 2f;
    float y = layout.getHeight() / 2f;
    // Dragged far left, it stops at the picture's edge.
    drag(layout, x, y, x - 500, y + 30);
    // Left would be 300 - 833, so it stops at 0 and keeps its 600 width, while the 30-pixel move
    // down becomes 50 and is kept.
    assertEquals(new Rect(0, 250, 600, 650), layout.getCropArea());
  }

  @Test
  public void selectionOfATurnedPictureIsInTheBitmapsPixels() {
    CropImageLayout layout = new CropImageLayout(RuntimeEnvironment.getApplication());
    Matrix quarterTurn = new Matrix();
    quarterTurn.setRotate(90);
    // Rotating 90 degrees puts the 800x1200 bitmap at x from -1200 to 0. The translation brings it
    // back to 0..1200, so the picture is seen as 1200x800.
    quarterTurn.postTranslate(1200, 0);
    layout.setImageBitmap(new TransformedBitmap(
        Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888), quarterTurn));
    // Without a host, measure and layout have to be run by hand before drawing.
    layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    layout.layout(0, 0, 720, 1280);
    // The shown selection (300,200)-(900,600) maps back through x = Y and y = 1200 - X, giving
    // bitmap columns 200 to 600 and rows 300 to 900.
    draw(layout);
    // Half of the turned 1200x800 picture, turned back onto the 800x1200 bitmap.
    assertEquals(new Rect(200, 300, 600, 900), layout.getCropArea());
  }

  @Test
  public void selectionIsRefusedBeforeThePictureIsDrawn() {
    CropImageLayout layout = new CropImageLayout(RuntimeEnvironment.getApplication());
    try {
      layout.getCropArea();
      fail();
    } catch (Exception e) {
      // The exact class is compared, so a subclass of CropAreaException would fail.
      assertEquals(CropAreaException.class, e.getClass());
    }
  }

  /**
   * The square flag is passed as text, "true" or "false", not as a boolean extra.
   */
  private Activity startHost(String square) throws Exception {
    File picture = folder.newFile("picture.png");
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // Only the bitmap's 1200x800 size matters to the tests, not its pixels.
    Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, png);
    Files.write(picture.toPath(), png.toByteArray());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
        .putExtra("path", picture.getPath())
        .putExtra("square", square);
    Activity host = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    // The selection exists only after the first draw, so every test starts from a drawn layout.
    draw(cropLayout(host));
    return host;
  }

  private static CropImageLayout cropLayout(Activity host) {
    return (CropImageLayout) host.findViewById(R.id.crop_image_layout);
  }

  /** Draws the layout, which places the selection, and lays out the corners where it put them. */
  private static void draw(CropImageLayout layout) {
    layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
        Bitmap.Config.ARGB_8888)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void drag(CropImageLayout layout, float fromX, float fromY, float toX,
      float toY) {
    // All three events share one down time, and a single MOVE jumps straight to the target, so the
    // layout sees one step rather than a path.
    long down = SystemClock.uptimeMillis();
    layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX,
        fromY, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, toX, toY,
        0));
    layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, toX, toY, 0));
    // Work posted during the gesture runs before the caller reads the selection.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
