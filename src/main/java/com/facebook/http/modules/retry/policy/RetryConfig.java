package com.facebook.http.modules.retry.policy;

/**
 * How fetches retry; the stack binds none by default.
 */
public class RetryConfig {
}
