/*
 * Drives the device camera for a CameraFragmentHost in a fixed order. init sets the host and locks
 * portrait, bindView finds the preview, focus and shutter views, and the camera opens only while
 * the controller is both resumed and not hidden. Opening picks the camera with the wanted facing,
 * lets the host choose sizes, starts the preview, and builds a fresh FocusManager, ZoomListener
 * and face detection listener for that camera. Preview touches go to zoom or focus, the shutter
 * button calls doSnap, and resetFocus takes the picture, hands the JPEG to the host and a
 * SaveImageTask, and restarts the preview. pause, stop and setHidden(true) release the camera.
 */
package com.facebook.camera.focus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.camera.analytics.CameraAnalytics;
import com.facebook.camera.device.CameraFragmentHost;
import com.facebook.camera.device.ImageSaveListener;
import com.facebook.camera.device.ImageSaver;
import com.facebook.camera.device.SaveTracker;
import com.facebook.camera.facedetection.FaceInfo;
import com.facebook.camera.views.ShutterView;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.Injectable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the camera for a {@link CameraFragmentHost}: opens {@link Camera}, sizes and starts the
 * preview, focuses where it is touched or on the faces found, zooms on a pinch, and on the shutter
 * takes a picture whose JPEG a {@link SaveImageTask} saves.
 */
public class CameraController implements FocusHost, ImageSaveListener {
  /**
   * Both modes are handed to every new FocusManager in this order.
   */
  private static final String[] FOCUS_MODES = {
      Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO};

  /**
   * The shutter button only acts while nothing is counted here as saving.
   */
  final SaveTracker saveTracker = new SaveTracker();
  final ImageSaver imageSaver;
  /**
   * Save results come back to this controller's own onImageSaved.
   */
  final ImageSaveListener listener = this;

  /**
   * Passed to camera.autoFocus, and started from startFocus.
   */
  private final FocusListener focusListener = new ControllerFocusListener(this);
  /**
   * Used until init supplies the caller's tag.
   */
  private Class<?> logTag = CameraController.class;
  private CameraAnalytics analytics;
  private CameraFragmentHost host;
  private boolean frontFacing;
  /**
   * resume and setHidden each check the other flag, so the camera opens only when resumed is true
   * and hidden is false.
   */
  private boolean resumed;
  private boolean hidden;

  /**
   * Null whenever the camera is released. Methods called back from focus, such as resetFocus and
   * onFocusCancelled, need it to be open.
   */
  private Camera camera;
  /**
   * Degrees the preview is turned, worked out in openCamera and used for window sizing and picture
   * orientation.
   */
  private int displayOrientation;
  /**
   * focusManager, zoomListener and scaleDetector are built anew on every openCamera for that
   * camera.
   */
  private FocusManager focusManager;
  private ZoomListener zoomListener;
  private ScaleGestureDetector scaleDetector;

  private SurfaceView preview;
  private View focusView;
  private ShutterView shutterView;

  public CameraController(ImageSaver imageSaver) {
    this.imageSaver = imageSaver;
  }

  public static CameraController getInstance(Injectable injector) {
    // The ImageSaver writes through the injector's Context.
    return new CameraController(new ImageSaver(injector.getInstance(Context.class)));
  }

  /** Starts the camera's autofocus run, whose result comes back to the focus listener. */
  static void onAutoFocusStarted(CameraController controller) {
    // Static and given the controller, so it can start autofocus on that controller's camera with
    // its focus listener.
    controller.camera.autoFocus(controller.focusListener);
  }

  void onFocusSucceeded() {
    // Autofocus outcomes are handed on to the current FocusManager.
    focusManager.onAutoFocus(true);
  }

  void onFocusFailed() {
    focusManager.onAutoFocus(false);
  }

  /** Camera face detection came with Android 4.0. */
  static boolean isFaceDetectionSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  /** The screen is portrait; the host locks its activity to it. */
  public void init(Class<?> logTag, Intent launchIntent, CameraAnalytics analytics,
      boolean frontFacing, CameraFragmentHost host) {
    this.logTag = logTag;
    this.analytics = analytics;
    this.frontFacing = frontFacing;
    this.host = host;
    // The display orientation worked out in openCamera assumes this portrait lock.
    host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  public int getLayoutResource() {
    return LayoutResourceIds.camera_portrait_layout;
  }

  public void bindView(View root) {
    // Must run before the camera opens, since openCamera uses the preview surface and focus view.
    preview = (SurfaceView) root.findViewById(R.id.camera_preview);
    focusView = root.findViewById(R.id.focus_indicator_rotate_layout);
    shutterView = (ShutterView) root.findViewById(R.id.camera_shutter);
    preview.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return onPreviewTouch(event);
      }
    });
    root.findViewById(R.id.camera_shutter_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // One picture at a time: the shutter waits until the last one is saved.
        if (camera != null && !saveTracker.isSaving()) {
          // The null check ignores taps after release.
          focusManager.doSnap();
        }
      }
    });
  }

  public void resume() {
    resumed = true;
    if (!hidden) {
      openCamera();
    }
  }

  public void pause() {
    resumed = false;
    // Releases even while hidden; releasing twice is harmless because releaseCamera returns early
    // on null.
    releaseCamera();
  }

  public void stop() {
    releaseCamera();
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
    if (hidden) {
      releaseCamera();
    } else if (resumed) {
      // Showing again reopens only if the controller is resumed.
      openCamera();
    }
  }

  /** A picture picked elsewhere comes back as the uri the host is given. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result carrying a data uri reaches the host.
    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
      host.onUriSelected(data.getData());
    }
  }

  private void openCamera() {
    // Returns at once if a camera is already open, so repeated resumes do nothing.
    if (camera != null) {
      return;
    }
    // Kept at 90 when no camera with the wanted facing exists and the fallback open is used.
    int sensorOrientation = 90;
    Camera.CameraInfo info = new Camera.CameraInfo();
    int wantedFacing = frontFacing
        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    // The loop stops at the first camera facing the wanted way.
    for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
      Camera.getCameraInfo(id, info);
      if (info.facing == wantedFacing) {
        camera = Camera.open(id);
        sensorOrientation = info.orientation;
      }
    }
    if (camera == null) {
      camera = Camera.open();
    }
    // The screen is portrait (0 degrees); a front camera's picture is shown mirrored.
    displayOrientation = frontFacing
        ? (360 - sensorOrientation % 360) % 360 : sensorOrientation % 360;
    camera.setDisplayOrientation(displayOrientation);

    Camera.Parameters params = camera.getParameters();
    // The host fills this in; a null size leaves the camera's default untouched.
    SizePair sizes = new SizePair(this);
    host.onPreviewSizesChosen(params.getSupportedPreviewSizes(), params.getSupportedPictureSizes(),
        sizes, getOrientedWindowSize());
    if (sizes.previewSize != null) {
      params.setPreviewSize(sizes.previewSize.width, sizes.previewSize.height);
    }
    if (sizes.pictureSize != null) {
      params.setPictureSize(sizes.pictureSize.width, sizes.pictureSize.height);
    }
    // Both sizes go to the camera in a single setParameters call.
    camera.setParameters(params);

    try {
      camera.setPreviewDisplay(preview.getHolder());
    } catch (IOException e) {
      // The failure is only logged, and startPreview still runs.
      DebugLog.debug(logTag, "The preview surface is not available");
    }
    camera.startPreview();
    host.onPreviewStarted();

    focusManager = new FocusManager(FOCUS_MODES, analytics);
    focusManager.setCamera(camera);
    // The FocusManager gets the facing and display orientation, so it can map touches for this
    // camera.
    focusManager.init(focusView, preview, this, frontFacing, displayOrientation);
    zoomListener = new ZoomListener(camera, analytics);
    scaleDetector = new ScaleGestureDetector(preview.getContext(), zoomListener);
    if (isFaceDetectionSupported()) {
      camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera detectingCamera) {
          // Stays null when there are no faces, as FocusEventListener expects.
          List<FaceInfo> faceInfos = null;
          if (faces != null && faces.length > 0) {
            faceInfos = new ArrayList<FaceInfo>();
            for (Camera.Face face : faces) {
              faceInfos.add(new FaceInfo(face));
            }
          }
          focusManager.onFacesDetected(faceInfos);
        }
      });
    }
    // The listener is set whenever the platform allows it, but detection starts only if the camera
    // reports it can find at least one face.
    if (isFaceDetectionSupported() && camera.getParameters().getMaxNumDetectedFaces() > 0) {
      camera.startFaceDetection();
    }
    // The host is told only after preview, focus, zoom and faces are all set up.
    host.onCameraReady();
  }

  private void releaseCamera() {
    if (camera == null) {
      return;
    }
    // Focus is reset and the face listener cleared before the preview stops and the camera is
    // released. The field is then nulled so openCamera can reopen and touches are ignored.
    focusManager.reset();
    if (isFaceDetectionSupported()) {
      camera.setFaceDetectionListener(null);
    }
    camera.stopPreview();
    camera.release();
    camera = null;
  }

  /** The window's size as the camera sees it: turned as the preview is. */
  private Point getOrientedWindowSize() {
    DisplayMetrics metrics = preview.getResources().getDisplayMetrics();
    // 90 or 270 swaps width and height; 0 or 180 keeps them.
    if (displayOrientation % 180 == 90) {
      return new Point(metrics.heightPixels, metrics.widthPixels);
    }
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }

  /** A pinch zooms; a single finger focuses, unless it is lifted at the end of a pinch. */
  private boolean onPreviewTouch(MotionEvent event) {
    if (camera == null) {
      return false;
    }
    // The scale detector gets every event, so it sees the whole gesture.
    scaleDetector.onTouchEvent(event);
    if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
      return true;
    }
    // After a pinch, single-finger events are swallowed until the finger lifts; the flag is then
    // cleared so the next tap focuses.
    if (zoomListener.hasZoomChanged()) {
      if (event.getActionMasked() == MotionEvent.ACTION_UP) {
        zoomListener.resetChanged();
      }
      return true;
    }
    return focusManager.onTouchFocus(event);
  }

  @Override
  public void startFocus(FocusTrigger trigger) {
    // The trigger is ignored; every focus start goes to the focus listener.
    focusListener.onFocusStart();
  }

  /** The focus run is over: the picture is taken. */
  @Override
  public boolean resetFocus() {
    shutterView.startClose(null);
    // Only the JPEG callback is given; the shutter and raw callbacks are null.
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] jpeg, Camera takingCamera) {
        // The host gets the bytes and the display orientation before SaveImageTask is started with
        // this controller and the same bytes.
        host.onPictureTaken(jpeg, displayOrientation);
        new SaveImageTask(CameraController.this, jpeg).execute();
        // The preview stops when a picture is taken.
        takingCamera.startPreview();
        if (isFaceDetectionSupported()
            && takingCamera.getParameters().getMaxNumDetectedFaces() > 0) {
          // Face detection is restarted under the same check as in openCamera.
          takingCamera.startFaceDetection();
        }
        // Focus is reset so the next shot starts fresh.
        focusManager.reset();
      }
    });
    return true;
  }

  @Override
  public void onFocusCancelled() {
    // Needs an open camera.
    camera.cancelAutoFocus();
  }

  @Override
  public void onImageSavedInBackground(Uri uri) {
    DebugLog.debug(logTag, "Picture saved to " + uri);
  }

  @Override
  public void onImageSaved(Uri uri) {
    // A null uri means the save failed, and host is null before init; neither case reaches the
    // host.
    if (uri != null && host != null) {
      host.onUriSelected(uri);
    }
  }
}
