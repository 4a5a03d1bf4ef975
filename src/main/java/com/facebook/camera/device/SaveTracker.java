/*
 * Counts pictures being saved. Its methods synchronize on the tracker, so the saving thread's
 * changes and the shutter's isSaving check see one value.
 */
package com.facebook.camera.device;

/**
 * Counts the pictures being saved, from the background thread that saves them; the shutter waits
 * while one is.
 */
public class SaveTracker {
  /**
   * Each onSaveStarted must be paired with one onSaveFinished, or isSaving stays true.
   */
  private int pendingSaves;

  public synchronized void onSaveStarted() {
    pendingSaves++;
  }

  public synchronized void onSaveFinished() {
    pendingSaves--;
  }

  public synchronized boolean isSaving() {
    return pendingSaves > 0;
  }
}
