/*
 * Runs a focus state machine. Touch events, detected faces and periodic checks start or schedule
 * focus through a FocusHost. The camera's autofocus result moves the state to success or failure,
 * and a delayed handler message later cancels focus and clears the areas. setCamera must run
 * before anything reads camera parameters. Until init has run, the touch, face, check and snap
 * entry points return early. Focus and metering areas are written into the camera parameters, and
 * while they are set they force auto mode and keep the indicator visible. doSnap either finishes
 * at once or waits for onAutoFocus through the snap-on-finish state.
 */
package com.facebook.camera.focus;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.R;
import com.facebook.camera.analytics.CameraAnalytics;
import com.facebook.camera.facedetection.FaceInfo;
import com.facebook.camera.facedetection.FaceUtils;
import com.facebook.camera.facedetection.FocusEventListener;
import com.facebook.camera.util.CameraSizeUtils;
import com.facebook.camera.views.FocusIndicator;
import com.facebook.camera.views.FocusIndicatorView;
import com.facebook.debug.log.DebugLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * FocusManager handles actions related to focusing.
 */
public class FocusManager implements FocusEventListener {
  private static final Class<?> TAG = FocusManager.class;

  /**
   * Message code that FocusHandler maps to cancelFocus. The delays below are in milliseconds.
   */
  private static final int FOCUS_DELAY_TIMEOUT = 0;
  private static final int SHORT_DELAY = 2000;
  private static final int LONG_DELAY = 10000;
  /**
   * onFacesDetected uses this as the minimum face area a face must exceed. It is not a delay.
   */
  private static final int FACE_TIMEOUT = 80000;
  private static final int FACE_LONG_DELAY = 5000;

  /**
   * Receives start, reset and cancel requests. It is set by init.
   */
  FocusHost host;

  // State
  private static final int STATE_IDLE = 0;
  private static final int STATE_FOCUSING = 1;
  private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
  private static final int STATE_SUCCESS = 3;
  private static final int STATE_FAIL = 4;

  /**
   * startFocus moves IDLE to FOCUSING. onAutoFocus moves FOCUSING to SUCCESS or FAIL. doSnap moves
   * FOCUSING to SNAP_ON_FINISH. cancelFocus, reset, resetState, and extendAutoFocus from FAIL all
   * return to IDLE.
   */
  private int state = STATE_IDLE;

  /**
   * Last mode chosen by getFocusMode. updateIndicator reads it to keep the indicator shown in
   * continuous-picture mode after a result.
   */
  private String focusMode;
  /**
   * Maps preview coordinates to driver coordinates. It is built lazily in computeFocusArea, and
   * init nulls it so that new mirroring and orientation take effect.
   */
  private Matrix matrix = null;
  /**
   * When non-null, getFocusMode returns it without asking the camera.
   */
  private String forcedMode;

  // Focus modes in order of preference; the first supported one is used.
  private String[] focusModes;

  /**
   * Set by setCamera when the driver lists auto mode. Touch focusing and face-triggered focusing
   * only start when this is true.
   */
  private boolean autoSupported;
  /**
   * Computed by setCamera. It is cleared when applyFocusAreas throws, and setCamera computes it
   * again.
   */
  private boolean areasSupported;

  /**
   * Elapsed-realtime milliseconds at which the scheduled cancel fires. A value of 0 means none is
   * pending, so checkAutoFocus treats the deadline as already passed.
   */
  private long autoFocusDeadline = 0;
  private boolean focusRequested;
  /**
   * Delay remembered by startFocus, so that onAutoFocus can schedule the cancel once the result
   * arrives.
   */
  private int pendingDelay = 0;

  private View focusView;
  /**
   * Set only at the end of init.
   */
  private boolean initialized;

  private boolean mirrored;

  private Handler handler;
  private View preview;

  /**
   * Found inside focusView by id. focusView is what gets moved, while the indicator is what gets
   * sized and shown.
   */
  private FocusIndicatorView indicator;

  // Face detection state.
  private Comparator<FaceInfo> areaComparator;
  /**
   * A non-null value means areas are active. getFocusMode then forces auto mode, and an idle
   * indicator stays shown.
   */
  private List<Area> focusAreas;
  private int maxFocusAreas = 0;
  private List<Area> meteringAreas;
  private int maxMeteringAreas = 0;
  /**
   * Ids of the faces behind the current areas. It is used to tell whether the same set of faces is
   * still present.
   */
  private HashSet<Long> faceIds;

  private int displayOrientation;

  private CameraAnalytics analytics;

  private Camera camera;

  /**
   * The handler is created on the constructing thread's Looper, so that thread needs one.
   */
  public FocusManager(String[] defaultFocusModes, CameraAnalytics analytics) {
    focusModes = defaultFocusModes;
    handler = new FocusHandler(this);
    this.analytics = analytics;
  }

  // Enlarge the face detection rect from the camera and clamp it to the
  // driver range (-1000, -1000) to (1000, 1000).
  private static Rect toFocusRect(Rect r) {
    // Scales each edge by 1.2 about the driver origin rather than about the rect's own center,
    // then clamps. For example, left -900 becomes floor(-1080), which clamps to -1000, and right
    // 500 becomes 600.
    return new Rect(Math.max(-1000, (int) Math.floor(1.2 * r.left)),
        Math.max(-1000, (int) Math.floor(1.2 * r.top)),
        Math.min(1000, (int) Math.floor(1.2 * r.right)),
        Math.min(1000, (int) Math.floor(1.2 * r.bottom)));
  }

  /**
   * Replaces any pending cancel with a new one and records its deadline. For example, a delay of
   * 5000 at elapsed time 100000 gives a deadline of 105000. When the message fires, FocusHandler
   * calls cancelFocus.
   */
  private void scheduleAutoFocus(int delay) {
    cancelScheduled();
    updateIndicator();
    handler.sendEmptyMessageDelayed(FOCUS_DELAY_TIMEOUT, delay);
    autoFocusDeadline = SystemClock.elapsedRealtime() + delay;
  }

  // Place the indicator on a center of the point (x, y) specified in the
  // coordination system of the preview UI.
  private void moveIndicator(int x, int y) {
    // Centers focusView on the point by setting its left and top margins to the point minus half
    // the view size, bounded by CameraSizeUtils.clamp against the preview size minus the view
    // size.
    int beviewWidth = focusView.getWidth();
    int beviewHeight = focusView.getHeight();
    int previewWidth = preview.getWidth();
    int previewHeight = preview.getHeight();
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
        focusView.getLayoutParams();

    params.setMargins(CameraSizeUtils.clamp(x - beviewWidth / 2,
            previewWidth - beviewWidth),
        CameraSizeUtils.clamp(y - beviewHeight / 2,
            previewHeight - beviewHeight), 0, 0);
    // Dropping the centering rule lets the margins alone place the view. clearFocusAreas restores
    // the rule to center it again.
    params.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
    focusView.requestLayout();
  }

  // ctx, cty are the touch point coordinates in the preview.
  private void computeFocusArea(int width, int height, float scale, int ctx,
      int cty, int picWidth, int picHeight, Rect area) {
    // Builds a box of width and height times scale, centered on the touch point and bounded within
    // the picture size. It maps the box through the matrix and writes the result into area in
    // place. For a 200x200 view, scale 1 gives a 200-pixel box and scale 1.5 gives a 300-pixel
    // box.
    int adjustedWidth = (int) (scale * width);
    int adjustedHeight = (int) (scale * height);
    int left = CameraSizeUtils.clamp(ctx - adjustedWidth / 2,
        picWidth - adjustedWidth);
    int top = CameraSizeUtils.clamp(cty - adjustedHeight / 2,
        picHeight - adjustedHeight);
    RectF rectF = new RectF(left, top, left + adjustedWidth,
        top + adjustedHeight);

    // Initialize matrix lazily.
    if (matrix == null) {
      matrix = new Matrix();
      Matrix cameraToPreview = new Matrix();
      CameraSizeUtils.prepareMatrix(cameraToPreview, mirrored, displayOrientation,
          preview.getWidth(), preview.getHeight());
      cameraToPreview.invert(matrix);
    }

    matrix.mapRect(rectF);
    CameraSizeUtils.rectFToRect(rectF, area);
  }

  /**
   * Removing the pending cancel prevents a timer from an earlier focus from cancelling this one.
   * pendingDelay is applied later by onAutoFocus.
   */
  private void startFocus(FocusTrigger trigger, int delay) {
    host.startFocus(trigger);
    pendingDelay = delay;
    state = STATE_FOCUSING;
    cancelScheduled();
    updateIndicator();
  }

  /** Whether the phone supports focus areas, regardless of the platform. */
  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  public static boolean supportsFocusAreas(Camera.Parameters parameters) {
    // The area-count getters date from API level 14, so older platforms report false without
    // calling them.
    if (VERSION.SDK_INT < VERSION_CODES.ICE_CREAM_SANDWICH) {
      return false;
    }
    else {
      return parameters.getMaxNumFocusAreas() > 0
          || parameters.getMaxNumMeteringAreas() > 0;
    }
  }

  private static boolean isModeSupported(String mode,
      List<String> supportedModes) {
    // A null supported list counts as unsupported.
    return supportedModes != null && supportedModes.indexOf(mode) >= 0;
  }

  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  private boolean applyFocusAreas(List<Area> focusAreas,
                                  List<Area> meteringAreas) {
    // Any camera exception turns areasSupported off until setCamera recomputes it. The false
    // result stops onFacesDetected before it focuses.
    try {
      Camera.Parameters params = camera.getParameters();
      params.setFocusAreas(focusAreas);
      params.setMeteringAreas(meteringAreas);
      camera.setParameters(params);
      return true;
    } catch (Exception e) {
      areasSupported = false;
      return false;
    }
  }

  /**
   * Reached when a scheduled delay expires, and from touch and face handling. It clears the areas
   * and recenters the view, tells the host, goes idle and drops the timer.
   */
  final void cancelFocus() {
    clearFocusAreas();
    host.onFocusCancelled();
    state = STATE_IDLE;
    cancelScheduled();
    updateIndicator();
  }

  /**
   * Leaves state unchanged and ignores the boolean result of resetFocus.
   */
  private void finishFocus() {
    indicator.clearFocus();
    host.resetFocus();
    cancelScheduled();
  }

  /**
   * With no areas, or without auto support, the first entry of focusModes the driver lists wins.
   * With areas and auto support, auto is used. An unsupported or null choice falls back to auto,
   * or to the driver's current mode if auto is missing too.
   */
  private String getFocusMode() {
    if (forcedMode != null) {
      return forcedMode;
    }

    Camera.Parameters parameters = camera.getParameters();
    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
    if (!autoSupported || focusAreas == null) {
      focusMode = null;
      for (String mode : focusModes) {
        if (isModeSupported(mode, supportedFocusModes)) {
          focusMode = mode;
          break;
        }
      }
    } else { // We have focus areas; we need to use auto mode.
      focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
    }

    if (!isModeSupported(focusMode, supportedFocusModes)) {
      // The driver does not support the current focus mode.
      // Fall back to auto.
      if (isModeSupported(Camera.Parameters.FOCUS_MODE_AUTO,
              parameters.getSupportedFocusModes())) {
        focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
      } else {
        focusMode = parameters.getFocusMode();
      }
    }

    return focusMode;
  }

  // State machine.
  private void updateIndicator() {
    // Ignore until initialized.
    if (!initialized) {
      return;
    }

    // Update the indicator size.
    int size = Math.min(preview.getWidth(), preview.getHeight()) / 4;
    // The indicator side is a quarter of the shorter preview side; for a 1080x1920 preview that is
    // 270.
    ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
    layoutParams.width = size;
    layoutParams.height = size;

    FocusIndicator indicator = this.indicator;
    if (state == STATE_IDLE) {
      if (focusAreas == null) {
        indicator.clearFocus();
      } else {
        indicator.showFocus();
      }
    } else if (state == STATE_FOCUSING ||
               state == STATE_FOCUSING_SNAP_ON_FINISH) {
      indicator.showFocus();
    } else {

      // In continuous-picture mode the indicator stays shown after any result, whether success or
      // failure.
      if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)) {
        indicator.showFocus();
      } else if (state == STATE_SUCCESS) {
        indicator.onFocusFinished();
      } else if (state == STATE_FAIL) {
        indicator.hideFocus();
      }
    }
  }

  /**
   * We just want to cancel the timeout, but we don't want to clear the focus
   * areas.
   */
  private void cancelScheduled() {
    // Zeroing the deadline lets the next checkAutoFocus start focusing straight away.
    handler.removeMessages(FOCUS_DELAY_TIMEOUT);
    autoFocusDeadline = 0;
  }

  private boolean needsFocus() {
    final String focusMode = getFocusMode();
    // Infinity, fixed and EDOF modes need no focusing; every other mode does.
    return !focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
        && !focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF);
  }

  /**
   * Checks if auto focus needs to be refreshed automatically
   */
  public final void checkAutoFocus() {
    if (!initialized) {
      return;
    }

    if (!focusRequested) {
      focusRequested = true;
    }

    // Starts a last-second focus only when idle and past the deadline, with a 2000 ms cancel after
    // the result. A pending scheduled cancel makes it wait.
    if (needsFocus() && state == STATE_IDLE) {
      if (autoFocusDeadline < SystemClock.elapsedRealtime()) {
        startFocus(FocusTrigger.LAST_SECOND_AUTOFOCUS, SHORT_DELAY);
      }
    }
  }

  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  public final void setCamera(Camera camera) {
    // The max area counts are updated only when areas are supported; otherwise they keep their
    // earlier values, which start at 0.
    this.camera = camera;
    Camera.Parameters parameters = camera.getParameters();
    autoSupported = isModeSupported(Camera.Parameters.FOCUS_MODE_AUTO,
      parameters.getSupportedFocusModes());
    areasSupported = supportsFocusAreas(parameters);
    if (areasSupported) {
      maxFocusAreas = parameters.getMaxNumFocusAreas();
      maxMeteringAreas = parameters.getMaxNumMeteringAreas();
    }
  }

  public final void init(View focusView, View preview, FocusHost host,
                         boolean mirrored, int displayOrientation) {
    this.focusView = focusView;
    this.indicator = (FocusIndicatorView) this.focusView.findViewById(R.id.focus_indicator);
    this.preview = preview;
    this.host = host;

    this.mirrored = mirrored;
    this.displayOrientation = displayOrientation;

    // Forces computeFocusArea to rebuild the matrix for the new orientation and mirroring.
    matrix = null;

    // Face-tracking structures exist only when face detection is supported.
    if (CameraController.isFaceDetectionSupported()) {
      areaComparator = new FocusAreaComparator(this);
      faceIds = Sets.newHashSet();
    }

    initialized = true;
  }



  /**
   * Runs only when idle. When every filtered face is already tracked and the counts match, it just
   * pushes the cancel back by 5000 ms. With no tracked faces and none passing the filter, 0 equals
   * 0, so it also reschedules.
   */
  @Override
  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  public final void onFacesDetected(List<FaceInfo> faces) {
    // Ignore all faces when
    //  - not initialized
    //  - doesn't support face/metering focus
    //  - taking snapshot
    if (!initialized || !areasSupported) {
      return;
    }

    // Because of asynchronous, when this message is delivered, state might be
    // different from the state when message was sent.
    if (state == STATE_FOCUSING ||
        state == STATE_FOCUSING_SNAP_ON_FINISH ||
        state == STATE_SUCCESS ||
        state == STATE_FAIL) {
      return;
    }

    // Check that there's no face.
    if (faces == null) {
      // A null list cancels focus only if faces were being tracked.
      if (faceIds.size() > 0) {
        faceIds.clear();
        cancelFocus();
      }
      return;
    }

    // Check whether the same faces are still present.
    List<FaceInfo> newFaces = Lists.newArrayList();

    // Filter faces by size and confidence.
    for (FaceInfo face : faces) {
      if (face.valid && face.getArea() > FACE_TIMEOUT
          && face.confidence == 5) {
        newFaces.add(face);
      }
    }

    // Initial compute of numFacesRematching.
    int numFacesRematching = 0;
    for (FaceInfo newFace : newFaces) {
      if (faceIds.contains(newFace.id)) {
        numFacesRematching++;
      }
    }
    if (numFacesRematching == faceIds.size()
        && numFacesRematching == newFaces.size()) {
      scheduleAutoFocus(FACE_LONG_DELAY);
      return;
    }


    // If faces were tracked but none passes the filter now, the ids are dropped and the method
    // returns here.
    faceIds.clear();
    if (newFaces.size() <= 0) {
      return;
    }

    if (focusAreas == null) {
      focusAreas = Lists.newArrayList();
    } else {
      focusAreas.clear();
    }
    if (meteringAreas == null) {
      meteringAreas = Lists.newArrayList();
    } else {
      meteringAreas.clear();
    }

    int counter = 0;
    FaceInfo[] sortedFaces = new FaceInfo[newFaces.size()];

    for (FaceInfo f : newFaces) {
      sortedFaces[counter++] = f;
      faceIds.add(f.id);
    }

    Arrays.sort(sortedFaces, areaComparator);
    // Walks from the largest face down, so the largest faces fill the slots first. For 3 faces
    // with 1 focus slot and 2 metering slots, the largest goes into both lists, the second into
    // metering only and the third into neither. Each area has weight 1000.
    for (int i = sortedFaces.length - 1; i >= 0; i--) {
      Camera.Area area = new Camera.Area(toFocusRect(sortedFaces[i].rect), 1000);
      if (sortedFaces.length - 1 - i < maxFocusAreas) {
        focusAreas.add(area);
      }

      if (sortedFaces.length - 1 - i < maxMeteringAreas) {
        meteringAreas.add(area);
      }
    }

    if (!applyFocusAreas(focusAreas, meteringAreas)) {
      return;
    }
    // Start face focus.
    Rect biggestFace = FaceUtils.toPreviewRect(sortedFaces[sortedFaces.length - 1],
        preview.getWidth(), preview.getHeight());
    moveIndicator(biggestFace.centerX(), biggestFace.centerY());
    // Without auto support, only a delayed cancel is scheduled.
    if (autoSupported) {
      startFocus(FocusTrigger.FACE_DETECTION_AUTOFOCUS, FACE_LONG_DELAY);
    } else {
      scheduleAutoFocus(FACE_LONG_DELAY);
    }
  }

  /**
   * Results arriving in any other state are ignored, for example a late callback after cancelFocus
   * has moved to idle.
   */
  public final void onAutoFocus(boolean focused) {
    if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
      // Take the picture no matter focus succeeds or fails.
      if (focused) {
        state = STATE_SUCCESS;
      } else {
        state = STATE_FAIL;
      }
      updateIndicator();
      finishFocus();
    } else if (state == STATE_FOCUSING) {
      if (focused) {
        state = STATE_SUCCESS;
      } else {
        state = STATE_FAIL;
      }
      // After a touch this gives a 10000 ms delay, after a face 5000 ms and after a periodic check
      // 2000 ms.
      scheduleAutoFocus(pendingDelay);
    }
  }

  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  public final boolean onTouchFocus(MotionEvent event) {
    if (!initialized || state == STATE_FOCUSING_SNAP_ON_FINISH) {
      return false;
    }

    // Let users be able to cancel previous touch focus.
    if ((state == STATE_FOCUSING || state == STATE_SUCCESS
        || state == STATE_FAIL)) {
      cancelFocus();
    }

    int x = Math.round(event.getX());
    int y = Math.round(event.getY());

    if(areasSupported) {
      // Put focus indicator to the touch position.
      moveIndicator(x, y);
    }

    // Focus starts only on ACTION_UP with auto support. Other events, such as down or move, just
    // schedule a 10000 ms cancel.
    if (autoSupported && event.getAction() == MotionEvent.ACTION_UP) {
      if (areasSupported) {
        // Initialize variables.
        int beviewWidth = focusView.getWidth();
        int beviewHeight = focusView.getHeight();
        int previewWidth = preview.getWidth();
        int previewHeight = preview.getHeight();
        // Fresh lists replace any face areas. The focus area matches the indicator size and the
        // metering area is 1.5 times that size, both with weight 1.
        focusAreas = new ArrayList<Camera.Area>();
        focusAreas.add(new Area(new Rect(), 1));
        meteringAreas = new ArrayList<Camera.Area>();
        meteringAreas.add(new Area(new Rect(), 1));
        // Convert the coordinates to driver format.
        computeFocusArea(beviewWidth, beviewHeight, 1f, x, y, previewWidth,
           previewHeight, focusAreas.get(0).rect);
        computeFocusArea(beviewWidth, beviewHeight, 1.5f, x, y, previewWidth,
            previewHeight, meteringAreas.get(0).rect);
        applyFocusAreas(focusAreas, meteringAreas);
      }

      startFocus(FocusTrigger.TOUCH_TO_FOCUS, LONG_DELAY);
    } else {
      scheduleAutoFocus(LONG_DELAY);
    }
    return true;
  }

  /**
   * Prepares for taking a picture.
   *
   * @return false if the focus manager is not initialized
   */
  public final boolean doSnap() {
    if (!initialized) {
      DebugLog.debug(TAG, "FocusManager.doSnap not initialized");
      return false;
    }

    // If focus is not needed or has completed, take the photo right away.
    if (!needsFocus() || state == STATE_SUCCESS || state == STATE_FAIL) {
      finishFocus();
      return true;
    } else if (state == STATE_FOCUSING) {
      // Take the picture once focusing finishes.
      state = STATE_FOCUSING_SNAP_ON_FINISH;
      return true;
    } else if (state == STATE_IDLE) {
      finishFocus();
      return true;
    }
    // The most likely condition here is state == STATE_FOCUSING_SNAP_ON_FINISH
    return true;
  }

  /**
   * Unlike reset, it leaves the timer and the indicator untouched.
   */
  public final void resetState() {
    state = STATE_IDLE;
  }

  public final void reset() {
    state = STATE_IDLE;
    cancelScheduled();
    updateIndicator();
  }

  /**
   * Does not clear the areas; clearFocusAreas does that.
   */
  public final void clearFocus() {
    reset();
  }

  /**
   * From FAIL it goes idle with deadline 0, so the next checkAutoFocus refocuses at once.
   * Otherwise it sets the deadline to now plus 2000 ms and posts a cancel message.
   */
  public final void extendAutoFocus() {
    // If focus fails, get out of the cannot focus state and reset everything.
    if (state == STATE_FAIL) {
      state = STATE_IDLE;
      autoFocusDeadline = 0;
      return;
    }

    // Extend the deadline.
    autoFocusDeadline = FocusManager.SHORT_DELAY + SystemClock.elapsedRealtime();
    handler.sendEmptyMessageDelayed(FOCUS_DELAY_TIMEOUT,
        FocusManager.SHORT_DELAY);
  }

  @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
  public final void clearFocusAreas() {
    if (!initialized) {
      return;
    }

    // Put focus indicator to the center.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
        focusView.getLayoutParams();
    params.getRules()[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
    params.setMargins(0, 0, 0, 0);

    if(!areasSupported) {
      return;
    }

    // Clear face focus/metering areas.
    focusAreas = null;
    meteringAreas = null;
    Camera.Parameters cameraParameters = camera.getParameters();
    cameraParameters.setFocusAreas(null);
    cameraParameters.setMeteringAreas(null);
    try {
      camera.setParameters(cameraParameters);
    } catch (Exception e) {
      // The camera rejected the parameters; keep going.
    }
  }

  /**
   * True while an autofocus result is pending, including while a snap waits for it.
   */
  public final boolean isFocusing() {
    return state == STATE_FOCUSING || state == STATE_FOCUSING_SNAP_ON_FINISH;
  }


}
