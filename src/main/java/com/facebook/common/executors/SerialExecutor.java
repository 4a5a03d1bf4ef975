package com.facebook.common.executors;

import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another, in the order given.
 */
public interface SerialExecutor extends Executor {
}
