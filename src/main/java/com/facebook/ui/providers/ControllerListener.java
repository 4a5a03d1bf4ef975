package com.facebook.ui.providers;

/**
 * Hears a {@link CameraController}.
 */
public interface ControllerListener {
}
