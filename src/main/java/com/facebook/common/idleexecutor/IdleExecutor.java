package com.facebook.common.idleexecutor;

import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * An executor that runs tasks when the application is idle.
 */
public interface IdleExecutor extends ListeningExecutorService {
}
