/*
 * Restarts the app once any multiprocess gatekeeper, QuickExperiment or shared-preference config
 * is enabled, but first waits for the screen to go off and then for a 5000 ms timeout. initialize
 * defers registerListeners until preferences are ready. That method subscribes to the relevant
 * pref keys and to QuickExperiment changes, then calls evaluateState. evaluateState, onScreenOff,
 * onScreenOn and onTimeout move a state machine through transitionTo, which, under stateLock, sets
 * the screen receivers and the pending timeout to match the new state. APPLYING is terminal:
 * entering it calls appRestarter.restart() and every later transition is refused.
 */
package com.facebook.experiments.settings;

import android.os.PowerManager;

import com.facebook.abtest.qe.adapter.QuickExperimentAdapter;
import com.facebook.abtest.qe.adapter.QuickExperimentListener;
import com.facebook.abtest.qe.sync.QuickExperimentSyncer;
import com.facebook.apprestarter.AppRestarter;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.CrossFbProcessBroadcast;
import com.facebook.base.broadcast.ReceiverRegistration;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.debug.log.DebugLog;
import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentType;
import com.facebook.experiments.store.ExperimentValue;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableSet;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Schedules and controls config changes that would require the process to restart.
 */
@Singleton
class ExperimentApplyScheduler implements ModuleInitializer {
  private static final Class<?> TAG = ExperimentApplyScheduler.class;

  private final QuickExperimentAdapter qeAdapter;
  private final QuickExperimentSyncer qeSyncer;
  private final AppRestarter appRestarter;
  private final ScheduledExecutorService executor;
  private final FbSharedPreferences prefs;
  private final ExperimentStore experimentStore;
  private final PowerManager powerManager;
  private final ConfigChangeListener stateListener;
  private final QuickExperimentListener qeListener;
  /**
   * Both receivers are built unregistered; transitionTo registers at most one of them at a time,
   * according to the state.
   */
  private final ReceiverRegistration screenOnReceiver;
  private final ReceiverRegistration screenOffReceiver;
  private final Runnable timeoutRunnable;

  /**
   * Monitor for state and pendingTimeout; transitionTo, transitionFromTo and cancelTimeout all
   * synchronize on it, and the nested calls among them work because Java monitors are reentrant.
   */
  private final Object stateLock;
  /**
   * Starts at NOT_SCHEDULED; only transitionTo writes it.
   */
  @GuardedBy("mStateSync")
  private ExperimentApplyState state;
  /**
   * Set only on entering WAITING_SCREEN_OFF_TIMEOUT, and cleared by cancelTimeout on every real
   * transition.
   */
  @GuardedBy("mStateSync")
  private Future<?> pendingTimeout;

  /**
   * Each set is computed once from the names the store holds at construction; registerListeners
   * subscribes to their union.
   */
  private final ImmutableSet<PrefKey> gatekeeperKeys;
  private final ImmutableSet<PrefKey> overrideKeys;
  private final ImmutableSet<PrefKey> sharedPrefKeys;

  @Inject
  public ExperimentApplyScheduler(
      PowerManager powerManager,
      AppRestarter appRestarter,
      FbSharedPreferences prefs,
      @CrossFbProcessBroadcast BroadcastManager broadcastManager,
      @DefaultExecutorService ScheduledExecutorService executor,
      ExperimentStore experimentStore,
      QuickExperimentAdapter qeAdapter,
      QuickExperimentSyncer qeSyncer) {
    this.powerManager = powerManager;
    this.appRestarter = appRestarter;
    this.prefs = prefs;
    this.executor = executor;
    this.experimentStore = experimentStore;
    this.timeoutRunnable = new TimeoutRunnable(this);
    this.stateListener = new ConfigChangeListener(this);
    this.screenOffReceiver = broadcastManager.createRegistrar()
        .addReceiver("android.intent.action.SCREEN_OFF", new ScreenOffReceiver(this))
        .build();
    this.screenOnReceiver = broadcastManager.createRegistrar()
        .addReceiver("android.intent.action.SCREEN_ON", new ScreenOnReceiver(this))
        .build();
    this.stateLock = new Object();
    // The machine starts idle, and nothing is registered until a transition asks for it.
    this.state = ExperimentApplyState.NOT_SCHEDULED;

    this.qeAdapter = qeAdapter;
    this.qeSyncer = qeSyncer;
    this.qeListener = new QeChangeListener(this);

    ImmutableSet.Builder<PrefKey> builder = ImmutableSet.builder();
    // Gatekeeper keys come from GatekeeperPrefKeys, the same keys that isGatekeeperEnabled reads.
    for (String name : this.experimentStore.getNamesByType(ExperimentType.Gatekeeper)) {
      builder.add(
          MultiprocessOverrideKeys.getGatekeeperKey(
              name));
    }
    this.gatekeeperKeys = builder.build();

    builder = ImmutableSet.builder();
    for (String name : this.experimentStore.getNamesByType(ExperimentType.SharedPreference)) {
      builder.add(
          MultiprocessOverrideKeys.getSharedPrefKey(
              name));
    }
    this.sharedPrefKeys = builder.build();

    builder = ImmutableSet.builder();
    // Override keys cover every name of every type, because all three kinds read an override key.
    for (String name : this.experimentStore.getNames()) {
      builder.add(
          MultiprocessOverrideKeys.getOverrideKey(
              name));
    }
    this.overrideKeys = builder.build();
  }

  /**
   * Transitions to the specified state, while validating legal transitions.
   */
  @VisibleForTesting
  private boolean transitionTo(ExperimentApplyState toState) {
    synchronized (stateLock) {
      // Once the restart has been requested, no event can move the machine back, so this returns
      // false.
      if (state == ExperimentApplyState.APPLYING) {
        DebugLog.debug(TAG, "%s is final state. Can't change %s -> %s",
            ExperimentApplyState.APPLYING,
            ExperimentApplyState.APPLYING,
            toState);
        return false;
      }

      // Re-entering the current state returns true without touching the receivers or the timer, so
      // a repeated event does not reschedule the timeout.
      if (state == toState) {
        DebugLog.debug(TAG, "%s -> %s is a noop.", state, toState);
        return true;
      }

      DebugLog.debug(TAG, "%s -> %s", state, toState);
      state = toState;
      // Whatever the old state set up is torn down before the new state sets up its own, so at
      // most one receiver and one timeout are live.
      screenOnReceiver.unregister();
      screenOffReceiver.unregister();
      cancelTimeout();

      switch (state) {
        case NOT_SCHEDULED:
          break;
        case WAITING_SCREEN_OFF:
          // If the screen is already off, no SCREEN_OFF broadcast will arrive, so the machine
          // recurses straight into the timeout state.
          if (powerManager.isScreenOn()) {
            screenOffReceiver.register();
          } else {
            return transitionTo(ExperimentApplyState.WAITING_SCREEN_OFF_TIMEOUT);
          }
          break;
        case WAITING_SCREEN_OFF_TIMEOUT:
          screenOnReceiver.register();
          // timeoutRunnable runs 5000 ms later unless a later transition cancels it through
          // cancelTimeout.
          pendingTimeout = executor.schedule(timeoutRunnable, 5000, TimeUnit.MILLISECONDS);
          break;
        case APPLYING:
          // applyAll runs with stateLock held and ends in appRestarter.restart().
          applyAll();
          break;
        default:
          throw new IllegalArgumentException("Unknown state: " + toState);
      }

      return true;
    }
  }

  /**
   * Transitions to the specified state only when currently in the expected state.
   */
  @VisibleForTesting
  private boolean transitionFromTo(ExperimentApplyState fromState, ExperimentApplyState toState) {
    synchronized (stateLock) {
      // The check and the transition happen under one lock, so no other event can change the state
      // between them. For example, onTimeout arriving after onScreenOn has moved back to
      // WAITING_SCREEN_OFF is ignored and returns false.
      if (state == fromState) {
        return transitionTo(toState);
      }

      DebugLog.debug(TAG, "Ignoring: %s -> %s. Expected: %s -> %s",
          state, toState, fromState, toState);
      return false;
    }
  }

  private boolean isGatekeeperEnabled(String name) {
    PrefKey key = MultiprocessOverrideKeys.getGatekeeperKey(name);
    PrefKey overrideKey = MultiprocessOverrideKeys.getOverrideKey(name);
    // An existing override wins: with override false and gatekeeper true, the result is false.
    // Without an override the gatekeeper pref decides, defaulting to false.
    if (prefs.contains(overrideKey)) {
      return prefs.getBoolean(overrideKey, false);
    } else {
      return prefs.getBoolean(key, false);
    }
  }

  /**
   * Listens to preference and QuickExperiment changes.
   */
  final void registerListeners() {
    ImmutableSet.Builder<PrefKey> keyBuilder = new ImmutableSet.Builder<PrefKey>();
    keyBuilder
        .addAll(gatekeeperKeys)
        .addAll(sharedPrefKeys)
        .addAll(overrideKeys);
    // The union removes duplicate keys, so each key gets one listener registration.
    for (PrefKey key : keyBuilder.build()) {
      prefs.registerOnChangeListener(key, stateListener);
    }

    // Enabled QuickExperiments are synced.
    for (String name : experimentStore.getNamesByType(ExperimentType.QuickExperiment)) {
      // Uses the same override-first rule as evaluateState, so an experiment overridden to true is
      // synced even when the adapter reports it disabled.
      if (isQuickExperimentEnabled(name)) {
        qeSyncer.syncExperiment(
            qeAdapter.getExperiment(name),
            TAG.getSimpleName());
      }
    }
    qeAdapter.registerListener(qeListener);

    // One evaluation right after subscribing, so a config already enabled at startup schedules the
    // restart without waiting for a change.
    evaluateState();
  }

  private boolean isSharedPrefEnabled(String name) {
    PrefKey key = MultiprocessOverrideKeys.getSharedPrefKey(name);
    // A missing key means disabled; a present key yields its stored boolean.
    if (prefs.contains(key)) {
      return prefs.getBoolean(key, false);
    }
    return false;
  }

  private void applyAll() {
    for (String name : experimentStore.getNames()) {
      ExperimentValue value = experimentStore.getValue(name);
      boolean override = isConfigEnabled(name);
    }
    appRestarter.restart();
  }

  private boolean isQuickExperimentEnabled(String name) {
    PrefKey key = MultiprocessOverrideKeys.getOverrideKey(name);
    // The override comes first, then the adapter's current value for the experiment.
    if (prefs.contains(key)) {
      return prefs.getBoolean(key, false);
    } else {
      return qeAdapter.getExperiment(name).isEnabled();
    }
  }

  private void cancelTimeout() {
    synchronized (stateLock) {
      if (pendingTimeout != null) {
        // cancel(false) does not interrupt a timeout task that is already running; clearing the
        // field makes a second call do nothing.
        pendingTimeout.cancel(false);
        pendingTimeout = null;
      }
    }
  }

  private boolean isConfigEnabled(String name) {
    ExperimentType type = experimentStore.getType(name);
    // getType reports Gatekeeper for names missing from the store, so those names are judged by
    // their gatekeeper and override prefs.
    switch (type) {
      case Gatekeeper:
        return isGatekeeperEnabled(name);
      case QuickExperiment:
        return isQuickExperimentEnabled(name);
      case SharedPreference:
        return isSharedPrefEnabled(name);
      default:
        throw new IllegalStateException("Unknown config type: " + type);
    }
  }

  //
  // Events and state transitions
  //

  /**
   * Re-evaluates the state of the state machine.
   */
  final void refresh() {
    evaluateState();
  }

  /** Schedules applying when any multiprocess config is enabled. */
  final void evaluateState() {
    // One enabled config is enough: with A disabled and B enabled, started ends up true.
    boolean started = false;
    for (String name : experimentStore.getNames()) {
      ExperimentValue experiment = experimentStore.getValue(name);
      boolean enabled = isConfigEnabled(name);
      started |= enabled;
    }
    if (started) {
      // Only leaves NOT_SCHEDULED, so an update while already waiting does not restart the wait or
      // the timeout.
      transitionFromTo(ExperimentApplyState.NOT_SCHEDULED, ExperimentApplyState.WAITING_SCREEN_OFF);
    } else {
      // With nothing enabled, any waiting state is torn down back to NOT_SCHEDULED; APPLYING still
      // refuses the change.
      transitionTo(ExperimentApplyState.NOT_SCHEDULED);
    }
  }

  final void onScreenOff() {
    // Ignored unless the machine is waiting for the screen to go off.
    transitionFromTo(ExperimentApplyState.WAITING_SCREEN_OFF,
        ExperimentApplyState.WAITING_SCREEN_OFF_TIMEOUT);
  }

  /**
   * Going back to WAITING_SCREEN_OFF cancels the pending timeout, and since the screen is on,
   * transitionTo registers the screen-off receiver again.
   */
  final void onScreenOn() {
    // Wait for the screen to be turned off again.
    transitionFromTo(ExperimentApplyState.WAITING_SCREEN_OFF_TIMEOUT,
        ExperimentApplyState.WAITING_SCREEN_OFF);
  }

  /**
   * The only place that requests APPLYING; it takes effect only if the machine is still in
   * WAITING_SCREEN_OFF_TIMEOUT, so a timeout racing onScreenOn is dropped.
   */
  final void onTimeout() {
    transitionFromTo(ExperimentApplyState.WAITING_SCREEN_OFF_TIMEOUT,
        ExperimentApplyState.APPLYING);
  }

  @Override
  public final void initialize() {
    // Registration reads preference values, so it waits until the preference store is initialized.
    prefs.runWhenInitialized(new ApplySchedulerRunnable(this));
  }
}
