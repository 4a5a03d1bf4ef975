package com.facebook.common.executors;

import java.util.concurrent.Executor;

/**
 * An executor that runs its tasks on the thread of a Handler.
 */
public interface HandlerExecutor extends Executor {
}
