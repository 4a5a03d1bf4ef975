package com.facebook.common.idleexecutor;

import com.google.common.d.a.u;

/**
 * An executor that runs tasks when the application is idle.
 */
public interface IdleExecutor extends u {
}
