package com.facebook.http.protocol;

/**
 * Options for running an {@link ApiMethod}; the defaults run it as it is.
 */
public class ApiMethodRunnerParams {
}
