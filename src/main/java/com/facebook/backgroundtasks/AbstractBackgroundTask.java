package com.facebook.backgroundtasks;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.annotation.Annotation;
import java.util.Set;

/**
 * Work the app does in the background when it is due: {@link #shouldRun} says whether it is, and
 * {@link #start} begins it once the prerequisites hold.
 */
public abstract class AbstractBackgroundTask {
  private final String name;

  protected AbstractBackgroundTask(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public abstract boolean shouldRun();

  /** The work's outcome, or null when it could not start now. */
  public abstract ListenableFuture<BackgroundResult> start();

  /** The annotations the task is grouped under. */
  public abstract Set<Class<? extends Annotation>> getTags();

  public abstract Set<TaskPrerequisite> getPrerequisites();
}
