/*
 * Once the UI has loaded, runs on background threads every ModuleInitializer and then every
 * Initializer from the two sets qualified with NeedsAfterUILoadedInitOnBackgroundThread. Each item
 * runs in its own scheduled task, and that task schedules the next index when it returns. Items
 * therefore run strictly one after another but yield to the scheduler between them. One
 * moduleNames map travels through the whole chain: it is handed to the timing of each
 * ModuleInitializer and attached to the perf event that is closed at the end.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.init.Initializer;
import com.facebook.common.init.InitTimer;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.scheduler.TaskPriority;
import com.facebook.common.scheduler.TaskScheduler;
import com.facebook.common.scheduler.ThreadType;
import com.facebook.inject.LazyProvider;
import com.facebook.perf.PerfEventRecord;
import com.facebook.perf.PerfLoggerFactory;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Starts all the INeedInit tasks that are not in the critical startup path,
 * after the UI was loaded.
 */
class AfterUiLoadedInitRunner implements ModuleInitializer {

  private static final Class<?> logTag = AfterUiLoadedInitRunner.class;
  private static final com.facebook.debug.log.LogReporter logger =
      new com.facebook.debug.log.LogReporter();

  /**
   * Both set providers are read only when the chain starts, so the sets are resolved inside the
   * background task rather than at construction.
   */
  private final LazyProvider<Set<ModuleInitializer>> initListenersProvider;
  private final LazyProvider<Set<Initializer>> completedListenersProvider;
  private final PerfLoggerFactory eventBus;
  private final InitTimer perfLogger;
  private final TaskScheduler scheduler;

  @Inject
  public AfterUiLoadedInitRunner(
      @NeedsAfterUILoadedInitOnBackgroundThread
      LazyProvider<Set<ModuleInitializer>> initListenersProvider,
      @NeedsAfterUILoadedInitOnBackgroundThread
      LazyProvider<Set<Initializer>> completedListenersProvider,
      PerfLoggerFactory eventBus,
      InitTimer perfLogger,
      TaskScheduler scheduler) {
    this.initListenersProvider = initListenersProvider;
    this.completedListenersProvider = completedListenersProvider;
    this.eventBus = eventBus;
    this.perfLogger = perfLogger;
    this.scheduler = scheduler;
  }

  /**
   * Returns right away; all work happens in RunInitsTask on a background thread at the UI-idle
   * high priority.
   */
  @Override
  public final void initialize() {
    scheduler.schedule(
        logTag.getSimpleName(),
        new RunInitsTask(this),
        TaskPriority.APPLICATION_LOADED_UI_IDLE_HIGH_PRIORITY,
        ThreadType.BACKGROUND);
  }

  @VisibleForTesting
  private void startCompletedListeners(Map<String, String> moduleNames) {
    // Snapshots the set into an array so indexes stay stable across the separately scheduled
    // tasks; an empty set goes straight to finish.
    Initializer[] initializers =
      completedListenersProvider.get().toArray(new Initializer[0]);
    if (initializers.length > 0) {
      runCompletedListenerAt(initializers, 0, moduleNames);
    } else {
      finish(moduleNames);
    }
  }

  /**
   * Precondition: index lies in 0 to initializers.length-1, because callers pass 0 only for a
   * non-empty array, or index+1 only while it is below the length.
   */
  @VisibleForTesting
  final void runCompletedListenerAt(
      Initializer[] initializers,
      int index,
      Map<String, String> moduleNames) {
    com.facebook.debug.log.DebugLog.debug(
        logTag,
        "executing %d/%d %s",
        index + 1, initializers.length,
        initializers[index].getClass().getName());
    // Only Exception is caught, so a failing listener is logged and the chain goes on; an Error
    // escapes and no further task is scheduled.
    try {
      initializers[index].initialize();
    } catch (Exception e) {
      com.facebook.debug.log.DebugLog.error(
          logger,
          logTag,
          "InitCompletedListener failed: " +
          initializers[index].getClass().getName(), e);
    }
    // Example with three listeners: at index 2 the check 3 < 3 is false, so the chain finishes
    // instead of scheduling another step.
    if (index + 1 < initializers.length) {
      scheduler.schedule(
          logTag.getSimpleName(),
          new CompletedListenerTask(this, initializers, index + 1, moduleNames),
          TaskPriority.APPLICATION_LOADED_UI_IDLE_HIGH_PRIORITY,
          ThreadType.BACKGROUND);
    } else {
      finish(moduleNames);
    }
  }

  /**
   * Closes the perf event opened in runInits, after the last completed listener or straight away
   * when that set is empty.
   */
  private void finish(Map<String, String> moduleNames) {
    eventBus.stopEvent(new PerfEventRecord("INeedInit.AfterUILoadedInitOnBackgroundThread")
        .withExtras(moduleNames));
    perfLogger.logTimings(logTag, moduleNames);
  }

  @VisibleForTesting
  final void runInits() {
    // The event must start before any initializer is timed, because finish stops it under the same
    // name.
    eventBus.startEvent("INeedInit.AfterUILoadedInitOnBackgroundThread");
    Map<String, String> moduleNames = Maps.newHashMap();
    ModuleInitializer[] initListeners =
      initListenersProvider.get().toArray(new ModuleInitializer[0]);
    // An empty ModuleInitializer set moves straight to the completed-listener phase.
    if (initListeners.length > 0) {
      runInitAt(initListeners, 0, moduleNames);
    } else {
      startCompletedListeners(moduleNames);
    }
  }

  @VisibleForTesting
  final void runInitAt(
      ModuleInitializer[] initListeners,
      int index,
      Map<String, String> moduleNames) {
    com.facebook.debug.log.DebugLog.debug(
        logTag,
        "executing %d/%d %s",
        index + 1, initListeners.length,
        initListeners[index].getClass().getName());
    try {
      perfLogger.timeInitialization(
          initListeners[index],
          "INeedInit.AfterUILoadedInitOnBackgroundThread",
          moduleNames);
    } catch (Exception e) {
      com.facebook.debug.log.DebugLog.error(
          logger,
          logTag,
          "INeedInit failed: " +
          initListeners[index].getClass().getName(), e);
    }
    if (index + 1 < initListeners.length) {
      scheduler.schedule(
          logTag.getSimpleName(),
          new InitListenerTask(this, initListeners, index + 1, moduleNames),
          TaskPriority.APPLICATION_LOADED_UI_IDLE_HIGH_PRIORITY,
          ThreadType.BACKGROUND);
    } else {
      // The second phase starts only after the last ModuleInitializer returns, continuing the same
      // one-task-at-a-time chain.
      startCompletedListeners(moduleNames);
    }
  }
}
