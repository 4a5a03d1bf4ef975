package com.facebook.http.protocol;

/**
 * Runs {@link ApiMethod}s against the app's API server.
 */
public interface ApiMethodRunner {
  <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params) throws Exception;

  <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params,
      ApiMethodRunnerParams runnerParams) throws Exception;

  /** Runs each operation of the batch and hands the results, by name, to the component. */
  void runBatch(BatchComponent batch) throws Exception;
}
