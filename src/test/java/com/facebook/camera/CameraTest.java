/*
 * Drives the camera screen through the preview view and the shutter button, then checks the
 * results on the Camera the fragment really opened. setUp registers camera 0 with the shadow,
 * writes the driver's parameters into it, then builds the activity and pulls the Camera out of the
 * fragment's controller by reflection. Focus and face results are fired by hand through the
 * shadow's autofocus callback and the camera's face listener, and the main looper is idled or run
 * until a condition holds, since focus timeouts and picture saving finish later. tearDown clears
 * the camera info so each test starts from an empty camera list.
 */
package com.facebook.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.R;
import com.facebook.camera.focus.CameraController;
import com.facebook.camera.views.CameraFragment;
import com.facebook.orca.camera.CameraActivity;
import com.facebook.testing.MainLooper;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera screen on Robolectric's camera: preview, touch focus, pinch zoom, the shutter and
 * face focus, through the host activity, CameraFragment and its controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTest {
  /**
   * The running host activity; the tests pause and stop it through this controller.
   */
  private ActivityController<CameraActivity> host;
  private View preview;
  /**
   * The Camera held by the controller, read after setup so it is the one the preview runs on.
   */
  private Camera camera;

  @Before
  public void setUp() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // The sensor is mounted at 90 degrees, which the preview's display orientation is expected to
    // match in portrait.
    info.orientation = 90;
    ShadowCamera.addCameraInfo(0, info);
    // The driver's sizes and zoom ratios, kept for camera 0 once it has been opened.
    Camera driver = Camera.open(0);
    Camera.Parameters params = driver.getParameters();
    params.set("preview-size-values", "320x240,640x480,1280x720,1920x1080");
    params.set("picture-size-values", "640x480,1920x1080,3264x1836");
    params.set("zoom-supported", "true");
    params.set("max-zoom", "5");
    params.set("zoom-ratios", "100,150,200,300,400,500");
    params.set("zoom", "0");
    driver.setParameters(params);
    // Released before the activity is built, so the screen can open the camera itself.
    driver.release();

    host = Robolectric.buildActivity(CameraActivity.class).setup();
    preview = host.get().findViewById(R.id.camera_preview);
    CameraFragment fragment = (CameraFragment) host.get().getSupportFragmentManager()
        .findFragmentById(R.id.camera_fragment_container);
    // The controller and its camera are private fields read by name; renaming either field breaks
    // setUp.
    CameraController controller = ReflectionHelpers.getField(fragment, "controller");
    camera = ReflectionHelpers.getField(controller, "camera");
  }

  @After
  public void tearDown() {
    ShadowCamera.clearCameraInfo();
  }

  @Test
  public void hostStartsThePreviewSizedForTheWindowAndStopsItWhenPaused() {
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.get().getRequestedOrientation());
    assertTrue(shadowOf(camera).isPreviewing());
    // The preview is turned by the sensor's 90 degrees so it shows upright in portrait.
    assertEquals(90, shadowOf(camera).getDisplayOrientation());
    // The window is 720x1280 turned to the sensor's 1280x720: the 16:9 sizes that fit it.
    Camera.Parameters params = camera.getParameters();
    assertEquals(1280, params.getPreviewSize().width);
    assertEquals(720, params.getPreviewSize().height);
    // The expected picture is 1920 wide, although 3264x1836 is also 16:9.
    assertEquals(1920, params.getPictureSize().width);

    host.pause();
    // Pausing must release the camera, not only stop the preview.
    assertTrue(shadowOf(camera).isReleased());
  }

  @Test
  public void aHostNotLockedToPortraitIsLocked() {
    FragmentActivity unlocked = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    unlocked.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new CameraFragment()).commitNow();
    // Adding CameraFragment to an activity that set no orientation locks it to portrait.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, unlocked.getRequestedOrientation());
  }

  @Test
  public void touchFocusesOnTheTouchedAreaUntilTheTimeout() {
    // A quarter in from the top left of the portrait preview is (-500, 500) on the sensor.
    touch(MotionEvent.ACTION_DOWN, preview.getWidth() / 4f, preview.getHeight() / 4f);
    // Down then up at the same point counts as a tap, which starts a focus run.
    touch(MotionEvent.ACTION_UP, preview.getWidth() / 4f, preview.getHeight() / 4f);
    assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    Rect area = camera.getParameters().getFocusAreas().get(0).rect;
    assertEquals(-500, area.centerX(), 5);
    assertEquals(500, area.centerY(), 5);
    Rect metering = camera.getParameters().getMeteringAreas().get(0).rect;
    // The metering area is expected half again as wide as the focus area, within two units.
    assertEquals(area.width() * 3 / 2, metering.width(), 2);

    View indicator = host.get().findViewById(R.id.focus_indicator);
    assertEquals(View.VISIBLE, indicator.getVisibility());
    shadowOf(camera).invokeAutoFocusCallback(true, camera);
    // A successful focus result hides the indicator.
    assertEquals(View.INVISIBLE, indicator.getVisibility());

    // Ten seconds on, the focus is dropped and the areas are cleared.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertNull(camera.getParameters().getFocusAreas());
  }

  @Test
  public void pinchZoomsThroughTheRatiosAndDoesNotFocus() {
    float x = preview.getWidth() / 2f;
    float y = preview.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 1, x, y, 0));
    preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN
        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 180));
    // Steps of 10 from 190 to 600; since pinch places the fingers spread above and below the
    // centre, they go from 360 to 1200 pixels apart.
    for (int spread = 190; spread <= 600; spread += 10) {
      preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 2, x, y, spread));
    }
    preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP
        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 600));
    preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_UP, 1, x, y, 0));

    // The gesture starts a little past the fingers' first span and spreads to about 2.7 times
    // that: 100 * (1 + 1.7 * 4/3), about 330, so the ratio 300 (index 3); 500 is past 400.
    assertEquals(3, camera.getParameters().getZoom());
    // The fingers went down and up on the preview, yet the pinch starts no focus.
    assertFalse(shadowOf(camera).hasRequestedAutoFocus());
  }

  @Test
  public void shutterTakesAPictureThatIsSavedAfterThePendingFocus() throws Exception {
    File pictures = host.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    View shutter = host.get().findViewById(R.id.camera_shutter_button);
    // A lone up event starts a focus run that is still pending when the shutter is pressed.
    touch(MotionEvent.ACTION_UP, preview.getWidth() / 2f, preview.getHeight() / 2f);
    shutter.performClick();
    // The picture waits for the focus run.
    assertEquals(0, pictures.listFiles().length);

    // A failed focus result still lets the waiting picture go ahead.
    shadowOf(camera).invokeAutoFocusCallback(false, camera);
    MainLooper.runUntil(() -> pictures.listFiles().length == 1);
    // The preview is running again after the picture is taken.
    assertTrue(shadowOf(camera).isPreviewing());

    // With focus done the next press takes a picture at once.
    MainLooper.runUntil(() -> !isSaving());
    shutter.performClick();
    MainLooper.runUntil(() -> pictures.listFiles().length == 2);
  }

  @Test
  public void facesSetTheFocusAreasOnTheLargest() {
    // The face listener the screen set on the camera, read from the Camera's private field.
    Camera.FaceDetectionListener faces = ReflectionHelpers.getField(camera, "mFaceListener");
    assertNotNull(faces);
    // Too unsure a face is left alone.
    faces.onFaceDetection(new Camera.Face[] {face(1, -200, -200, 200, 200, 60)}, camera);
    assertNull(camera.getParameters().getFocusAreas());
    assertFalse(shadowOf(camera).hasRequestedAutoFocus());

    faces.onFaceDetection(new Camera.Face[] {
        face(1, -900, -100, -500, 300, 90), face(2, 100, 100, 600, 600, 95)}, camera);
    // The largest face, enlarged by a fifth.
    Rect area = camera.getParameters().getFocusAreas().get(0).rect;
    // Each edge of face 2 times 1.2: 100 becomes 120 and 600 becomes 720.
    assertEquals(new Rect(120, 120, 720, 720), area);
    assertTrue(shadowOf(camera).hasRequestedAutoFocus());
  }

  /**
   * Reads the controller's saveTracker by reflection; true while a picture is still being written.
   */
  private boolean isSaving() {
    CameraFragment fragment = (CameraFragment) host.get().getSupportFragmentManager()
        .findFragmentById(R.id.camera_fragment_container);
    CameraController controller = ReflectionHelpers.getField(fragment, "controller");
    return ((com.facebook.camera.device.SaveTracker)
        ReflectionHelpers.getField(controller, "saveTracker")).isSaving();
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Same down and event time, one pointer and no meta state.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    preview.dispatchTouchEvent(event);
    // MotionEvent.obtain takes from a shared pool, so the event is returned once dispatched.
    event.recycle();
  }

  /** A two-finger event: fingers spread apart vertically about (x, y). */
  private static MotionEvent pinch(long downTime, int action, int pointers, float x, float y,
      float spread) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
    for (int i = 0; i < pointers; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = x;
      // Pointer 0 sits spread above the centre and pointer 1 spread below, so with two pointers
      // the span is twice spread.
      coords[i].y = y + (i == 0 ? -spread : spread);
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    // The trailing arguments: no meta or button state, precision 1 on both axes, and zero device
    // id, edge flags, source and flags.
    return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, properties,
        coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  private static Camera.Face face(int id, int left, int top, int right, int bottom, int score) {
    Camera.Face face = new Camera.Face();
    face.id = id;
    face.rect = new Rect(left, top, right, bottom);
    face.score = score;
    return face;
  }
}
