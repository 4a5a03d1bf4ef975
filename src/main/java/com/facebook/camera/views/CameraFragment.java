/*
 * Hosts the camera screen as a fragment, forwarding lifecycle events to an injected
 * CameraController and acting as that controller's host. Dependencies are injected at the start of
 * onCreateView. The controller is then initialised with this fragment as host, supplies the layout
 * to inflate, and is bound to the inflated view in onActivityCreated, so these steps must keep
 * that order. While resumed, the fragment enforces the activity orientation stored through
 * setRequestedOrientation. It also chooses preview and picture sizes when asked and asks for chat
 * heads to be hidden.
 */
package com.facebook.camera.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.base.fragment.BaseFragment;
import com.facebook.camera.analytics.CameraAnalytics;
import com.facebook.camera.analytics.CameraFragmentFlowLogger;
import com.facebook.camera.device.CameraFragmentHost;
import com.facebook.camera.device.CameraSizeUtils;
import com.facebook.camera.focus.CameraController;
import com.facebook.camera.focus.SizePair;
import com.facebook.chatheads.ipc.ChatHeadsVisibility;
import com.facebook.chatheads.ipc.ChatHeadsVisibilityProvider;
import com.facebook.common.activitylistener.annotations.AuthNotRequired;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.debug.log.DebugLog;
import com.facebook.inject.FbInjector;

import java.util.List;

import javax.inject.Inject;

@AuthNotRequired
public class CameraFragment extends BaseFragment implements ChatHeadsVisibilityProvider, CameraFragmentHost
{
  private final Class<?> logTag = getClass();

  /**
   * Orientation the host activity must be locked to; -1 until set.
   */
  private int requestedOrientation = -1;
  /**
   * Optional gate; when null or not ready, onPreviewSizesChosen computes the sizes itself.
   */
  private ReadyCheck readyCheck;
  /**
   * An empty intent, handed to the controller at init.
   */
  private Intent launchIntent = new Intent();
  private ErrorReporter errorReporter;
  private CameraAnalytics analytics;
  private View rootView;
  private CameraController controller;

  @Override
  public final void onResume() {
    super.onResume();
    // If setRequestedOrientation was never called, the expected value is still -1. A mismatch is
    // reported and then corrected rather than treated as fatal.
    if (getContainingActivity().getRequestedOrientation() != requestedOrientation) {
      errorReporter.report(logTag.getSimpleName(), "Activity orientation must be forced to "
          + requestedOrientation + " but is " + getContainingActivity().getRequestedOrientation());
      getContainingActivity().setRequestedOrientation(requestedOrientation);
    }
    // Resumes the controller only after the orientation has been forced.
    controller.resume();
  }

  @Override
  public final void onPause() {
    // Pauses the controller before the superclass pause runs.
    controller.pause();
    super.onPause();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    DebugLog.debug(logTag, "onDestroy");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Must run first, since controller, analytics and errorReporter are only assigned by
    // injectDependencies.
    FbInjector.get(getContext()).injectComponent(CameraFragment.class, this);
    controller.init(logTag, launchIntent, analytics, false, this);
    // The layout resource comes from the controller, so init must come first; passing false leaves
    // attaching the view to the fragment machinery.
    rootView = inflater.inflate(controller.getLayoutResource(), container, false);
    return rootView;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    DebugLog.debug(logTag, "onAttach");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.debug(logTag, "onCreate");
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    DebugLog.debug(logTag, "onActivityCreated");
    // Binding waits until here, when onCreateView has already stored rootView.
    controller.bindView(rootView);
  }

  @Override
  public final void onStart() {
    super.onStart();
    DebugLog.debug(logTag, "onStart");
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Stops the controller after the superclass stop.
    controller.stop();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    DebugLog.debug(logTag, "onDestroyView");
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    DebugLog.debug(logTag, "onDetach");
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Called from CameraFragmentInjector with the flow-logger analytics instance.
   */
  @Inject
  public final void injectDependencies(@CameraFragmentFlowLogger CameraAnalytics analytics, ErrorReporter errorReporter,
                                 CameraController controller) {
    this.analytics = analytics;
    this.errorReporter = errorReporter;
    this.controller = controller;
  }

  @Override public final void setRequestedOrientation(int requestedOrientation) {
    this.requestedOrientation = requestedOrientation;
  }

  @Override public final void onPreviewSizesChosen(List<Size> supportedPreviewSizes,
                                             List<Size> supportedPictureSizes,
                                             SizePair result, Point displayOrientedWindowSize) {
    // Sizes are written only when no check is set or it reports not ready; otherwise result is
    // left as passed in.
    if (readyCheck == null || !readyCheck.isReady()) {
      result.previewSize = CameraSizeUtils.findBestSize(supportedPreviewSizes, displayOrientedWindowSize);
      result.pictureSize = CameraSizeUtils.findBestSize(supportedPictureSizes, displayOrientedWindowSize);
    }
  }

  @Override public final void onPreviewStarted() {
    if (readyCheck != null) {
      ReadyCheck check = readyCheck;
    }
  }

  @Override public final void onCameraReady() {
    if (readyCheck != null) {
      ReadyCheck check = readyCheck;
    }
  }

  @Override public final void onPictureTaken(byte[] picture, int orientation) {
    if (readyCheck != null) {
      ReadyCheck check = readyCheck;
    }
  }

  @Override public final void onOrientationChanged(int orientation) {
    // Nop
  }

  @Override public final void onUriSelected(Uri pickedUri) {
    if (readyCheck != null) {
      ReadyCheck check = readyCheck;
    }
  }

  @Override public final void onVisibilityChanged(boolean visible) {
    super.onVisibilityChanged(visible);
    // Inverts the flag, so visible true becomes setHidden(false).
    controller.setHidden(!visible);
  }

  @Override public final Activity getHostActivity() {
    return super.getActivity();
  }

  @Override public final ChatHeadsVisibility getChatHeadsVisibility() {
    // Asks for chat heads to be hidden whenever this fragment is shown.
    return ChatHeadsVisibility.HIDE;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfiguration) {
    super.onConfigurationChanged(newConfiguration);
    DebugLog.debug(logTag, "onConfigurationChanged");
  }

  @Override
  public final void onAttachFragment(Fragment childFragment) {
    super.onAttachFragment(childFragment);
    DebugLog.debug(logTag, "onAttachFragment");
  }

  @Override
  public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result goes to the controller; the superclass method is not called.
    controller.onActivityResult(requestCode, resultCode, data);
  }
}
